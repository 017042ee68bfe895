package word.office.pelrevik.document.docx.reader;

import app.files2.FileUtils;

public final class ScaleCheckRunnable implements Runnable {
    public final MainActivity activity;

    public ScaleCheckRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        float availableStorageMb = FileUtils.getAvailableStorageMb();
        if (availableStorageMb < 50.0f) {
            this.activity.runOnUiThread(new DialogShowRunnable(this, availableStorageMb));
        }
    }
}
