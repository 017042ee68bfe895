package app.listeners;

import lib.android.libbase.utils.ActivityUtils;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class PreviewActionRunnable implements Runnable {
    public final int action;
    public final PDFPreviewActivity activity;

    public PreviewActionRunnable(PDFPreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        PDFPreviewActivity previewActivity = this.activity;
        if (action != 0) {
            previewActivity.runDeferredInit();
            return;
        }
        if (previewActivity.getPendingAction() != null && ActivityUtils.isActivityAlive(previewActivity)) {
            previewActivity.handlePendingAction();
        }
    }
}
