package app.listeners;

import android.view.View;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final PDFPreviewActivity activity;

    public SystemUiVisibilityListener(PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        PDFPreviewActivity pdfPreviewActivity = this.activity;
        if (pdfPreviewActivity.fullscreen) {
            pdfPreviewActivity.updateSystemUi(true);
        } else {
            pdfPreviewActivity.updateSystemUi(false);
        }
    }
}
