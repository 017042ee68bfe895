package word.office.pelrevik.document.docx.reader;

import android.app.Dialog;

import app.dialog.LowStorageDialog;

public final class DialogShowRunnable implements Runnable {
    public final ScaleCheckRunnable owner;
    public final float scale;

    public DialogShowRunnable(ScaleCheckRunnable scaleCheckRunnable, float f) {
        this.owner = scaleCheckRunnable;
        this.scale = f;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.owner.activity;
        if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
            return;
        }
        Dialog dialog = mainActivity.lowStorageDialog;
        if (dialog == null || !dialog.isShowing()) {
            LowStorageDialog lowStorageDialog = new LowStorageDialog(mainActivity, this.scale);
            mainActivity.lowStorageDialog = lowStorageDialog;
            lowStorageDialog.show();
        }
    }
}
