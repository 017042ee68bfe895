/*
 * Wraps a toolbar animation. Page loading in the reader is suspended when the animation starts and
 * resumed when it ends. At the end, the top bars are removed from layout unless the top bar is in
 * Search mode, and the scroll handle's reader refreshes its views.
 */
package lib.android.pdfeditor.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import lib.android.pdfeditor.ReaderView;

public final class ToolbarAnimatorListener extends AnimatorListenerAdapter {
    public final PDFPreviewActivity activity;

    public ToolbarAnimatorListener(PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        ReaderView view = this.activity.readerView;
        if (view != null) {
            // This must be paired with setSkipLoad(false) in onAnimationEnd, or loading stays
            // suspended.
            view.setSkipLoad(true);
        }

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ReaderView view = this.activity.readerView;
        if (view != null) {
            view.setSkipLoad(false);
        }

        // In Search mode the top bars keep their visibility, just as ToolbarHeightUpdater leaves
        // their heights alone in that mode.
        if (this.activity.topBarMode != PDFPreviewActivity.TopBarMode.Search) {
            this.activity.topBar.setVisibility(View.GONE);
            this.activity.subTopBar.setVisibility(View.GONE);
        }
        // The scroll handle's own reader is refreshed, which may be a different reference from
        // activity.readerView.
        if (this.activity.scrollHandle != null) {
            ReaderView pdfView = this.activity.scrollHandle.readerView;
            if (pdfView != null)
                pdfView.refreshViews();
        }
    }
}
