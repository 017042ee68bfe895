package word.office.pelrevik.document.docx.reader.ui;

public final class ImgSelectRunnable implements Runnable {
    public final int index;
    public final ImgSelectActivity activity;

    public ImgSelectRunnable(ImgSelectActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        ImgSelectActivity imgSelectActivity = this.activity;
        switch (i) {
            case 0:
                imgSelectActivity.checkAndRequestPermissions();
                return;
            default:
                ImgSelectActivity.finishIfDone(imgSelectActivity);
                return;
        }
    }
}
