package word.office.pelrevik.document.docx.reader;

public final class RestoreStateTask implements Runnable {
    public final MainActivity activity;

    public final boolean keepSearch;

    public RestoreStateTask(MainActivity mainActivity, boolean keepSearch) {
        this.activity = mainActivity;
        this.keepSearch = keepSearch;
    }

    @Override
    public final void run() {
        this.activity.restoreState(true, this.keepSearch);
    }
}
