package app.text;

public final class FontPreloadTask implements Runnable {
    // Builds the system font index in the background and clears the in-progress flag.
    @Override
    public final void run() {
        try {
            System.currentTimeMillis();
            SystemFontIndex.INSTANCE.ensureIndexed();
            System.currentTimeMillis();
            SystemFontIndex.fontPathsByName.size();
        } catch (Throwable e) {
        }
        SystemFontIndex.indexBuilding = false;
    }
}
