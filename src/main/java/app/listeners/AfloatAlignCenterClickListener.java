/*
 * Click handler for the floating toolbar. It records event 126 labelled "afloat" on the preview
 * activity, then applies centre alignment to the text through the activity's static alignment
 * helper.
 */
package app.listeners;

import android.view.View;

import lib.android.pdfeditor.ZjPDFCore;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class AfloatAlignCenterClickListener implements View.OnClickListener {
    /**
     * The activity that is tracked and aligned. It is fixed when the listener is built.
     */
    public final PDFPreviewActivity activity;

    public AfloatAlignCenterClickListener(PDFPreviewActivity pDFPreviewActivity) {
        activity = pDFPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        PDFPreviewActivity pDFPreviewActivity = activity;
        pDFPreviewActivity.trackEvent(126, "afloat");
        PDFPreviewActivity.applyTextAlignment(pDFPreviewActivity, ZjPDFCore.Alignment.ALIGN_CENTER);
    }
}
