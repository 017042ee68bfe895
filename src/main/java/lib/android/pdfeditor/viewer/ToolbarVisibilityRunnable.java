/*
 * Shows the toolbars again. The top bars are shown unless the top bar is in Search mode, and the
 * bottom bar follows bottomBarHidden unless bottomBarLocked is set.
 */
package lib.android.pdfeditor.viewer;

import android.view.View;

public final class ToolbarVisibilityRunnable implements Runnable {
    public final PDFPreviewActivity activity;
    public ToolbarVisibilityRunnable(PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.topBarMode != PDFPreviewActivity.TopBarMode.Search) {
            this.activity.topBar.setVisibility(View.VISIBLE);
            this.activity.subTopBar.setVisibility(View.VISIBLE);
        }

        // While the bottom bar is locked, its visibility stays exactly as it is.
        if (!this.activity.bottomBarLocked) {
            activity.bottomBar.setVisibility(activity.bottomBarHidden ? View.GONE : View.VISIBLE);
        }

    }
}
