package app.listeners;

import android.view.View;

import lib.android.pdfeditor.ZjPDFCore;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class PreviewAlignClickListener implements View.OnClickListener {
    public final PDFPreviewActivity activity;

    public PreviewAlignClickListener(PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PDFPreviewActivity activity = this.activity;
        activity.trackEvent(126, "afloat");
        PDFPreviewActivity.applyTextAlignment(activity, ZjPDFCore.Alignment.ALIGN_JUSTIFY);
    }
}
