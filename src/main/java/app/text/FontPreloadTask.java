package app.text;

public final class FontPreloadTask implements Runnable {
    // Builds the system font index in the background and clears the in-progress flag.
    @Override
    public final void run() {
        try {
            SystemFontIndex.INSTANCE.ensureIndexed();
        } catch (Throwable e) {
        }
        SystemFontIndex.indexBuilding = false;
    }
}
