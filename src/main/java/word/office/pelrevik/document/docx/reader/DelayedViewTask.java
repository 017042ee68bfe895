package word.office.pelrevik.document.docx.reader;

import android.view.View;

public final class DelayedViewTask implements Runnable {
    public final int kind;

    public final MainActivity activity;

    public DelayedViewTask(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.activity.extraContainer.removeAllViews();
                this.activity.extraContainer.setVisibility(View.GONE);
                return;
            default:
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.popupTouchDismissed = false;
                    return;
                }
                return;
        }
    }
}
