package app.listeners;

import android.view.View;

import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class ViewHideRunnable implements Runnable {
    public final int action;
    public final PDFPreviewActivity activity;

    public ViewHideRunnable(PDFPreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.action == 0) {
            ReaderView readerView = this.activity.readerView;
            if (readerView != null) {
                readerView.requestRefresh();
                return;
            }
            return;
        }
        PDFPreviewActivity previewActivity = this.activity;
        previewActivity.bottomContainer.removeAllViews();
        previewActivity.bottomContainer.setVisibility(View.GONE);
    }
}
