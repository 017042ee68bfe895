package app.listeners;

import android.view.View;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class ViewVisibilityRunnable implements Runnable {
    public final int action;
    public final PDFPreviewActivity activity;

    public ViewVisibilityRunnable(PDFPreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.action == 0) {
            PDFPreviewActivity previewActivity = this.activity;
            if (previewActivity.needsRefresh) {
                previewActivity.refreshLayout();
                return;
            }
            return;
        }
        PDFPreviewActivity previewActivity2 = this.activity;
        previewActivity2.bottomContainer.setVisibility(previewActivity2.bottomContainerHidden ? View.GONE : View.VISIBLE);
    }
}
