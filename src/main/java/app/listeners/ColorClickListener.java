/*
 * Click handler that opens the activity's style panel with the first flag set and the second
 * clear, which is the reverse of what SizeClickListener passes, and then records a "color" event
 * with code 107.
 */
package app.listeners;

import android.view.View;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class ColorClickListener implements View.OnClickListener {

    public final PDFPreviewActivity activity;

    public ColorClickListener(PDFPreviewActivity pDFPreviewActivity) {
        this.activity = pDFPreviewActivity;
    }

    @Override 
    public final void onClick(View view) {
        PDFPreviewActivity pDFPreviewActivity = this.activity;
        pDFPreviewActivity.showStylePanel(true, false);
        pDFPreviewActivity.trackEvent(107, "color");
    }
}
