/*
 * Listener that answers each system UI visibility change by calling setFullscreenMode with the
 * activity's current isFullscreen flag. The visibility argument it receives is never read, so the
 * activity's own flag decides the mode.
 */
package lib.android.wps.viewer;

import android.view.View;

public final class SystemUiVisibilityHandler implements View.OnSystemUiVisibilityChangeListener {
    public final BaseViewerActivity activity;

    public SystemUiVisibilityHandler(BaseViewerActivity baseViewerActivity) {
        this.activity = baseViewerActivity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        BaseViewerActivity baseViewerActivity = this.activity;
        if (baseViewerActivity.isFullscreen) {
            baseViewerActivity.setFullscreenMode(true);
        } else {
            baseViewerActivity.setFullscreenMode(false);
        }
    }
}
