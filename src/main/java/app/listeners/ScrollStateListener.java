package app.listeners;

import lib.android.pdfeditor.scroll.ZjScrollHandle;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class ScrollStateListener implements ZjScrollHandle.OnScrollListener {
    public final PDFPreviewActivity activity;

    public ScrollStateListener(PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollUpdate(float fraction, boolean fromUser) {
        PDFPreviewActivity activity = this.activity;
        if (fromUser) {
            activity.getClass();
        }
        if (!fromUser && activity.displayMode != 1) {
            PDFPreviewActivity.setToolbarVisible(activity, true);
        }
    }
}
