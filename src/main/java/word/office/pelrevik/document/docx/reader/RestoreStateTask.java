package word.office.pelrevik.document.docx.reader;

public final class RestoreStateTask implements Runnable {
    public final MainActivity activity;

    public final boolean flag;

    public RestoreStateTask(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.flag = z;
    }

    @Override
    public final void run() {
        String str = MainActivity.TAG;
        this.activity.restoreState(true, this.flag);
    }
}
