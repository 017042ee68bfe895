/*
 * Click handler that records a "size" event with code 107 and then opens the style panel with the
 * first flag clear and the second set, which is the reverse of ColorClickListener.
 */
package app.listeners;

import android.view.View;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class SizeClickListener implements View.OnClickListener {

    public final PDFPreviewActivity activity;

    public SizeClickListener(PDFPreviewActivity pDFPreviewActivity) {
        this.activity = pDFPreviewActivity;
    }

    @Override 
    public final void onClick(View view) {
        PDFPreviewActivity pDFPreviewActivity = this.activity;
        pDFPreviewActivity.trackEvent(107, "size");
        pDFPreviewActivity.showStylePanel(false, true);
    }
}
