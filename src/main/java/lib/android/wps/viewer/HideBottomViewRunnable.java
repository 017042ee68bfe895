/*
 * Runnable with two behaviours chosen by kind: kind 0 hides the activity's bottomView, and any
 * other kind calls onDelayedUpdate. Both do nothing once isAlive returns false, so a post that
 * runs after the activity is gone has no effect.
 */
package lib.android.wps.viewer;

import android.view.View;

public final class HideBottomViewRunnable implements Runnable {
    public final int kind;
    public final BaseViewerActivity activity;

    public HideBottomViewRunnable(BaseViewerActivity baseViewerActivity, int kind) {
        this.kind = kind;
        this.activity = baseViewerActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        BaseViewerActivity baseViewerActivity = this.activity;

        switch (kind) {
            case 0:
                if (baseViewerActivity.isAlive()) {
                    View view = baseViewerActivity.bottomView;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
                return;
            default:
                if (baseViewerActivity.isAlive()) {
                    baseViewerActivity.onDelayedUpdate();
                }
                return;
        }
    }
}
