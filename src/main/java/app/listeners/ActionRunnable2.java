/*
 * Runnable that runs one of two deferred actions on a PDFPreviewActivity, chosen by kind: kind 0
 * saves the activity's ViewerSettings, and any other kind copies titleText into titleView.
 */
package app.listeners;

import app.settings2.ViewerSettings;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class ActionRunnable2 implements Runnable {

    public final int kind;
    public final PDFPreviewActivity activity;

    public ActionRunnable2(PDFPreviewActivity pDFPreviewActivity, int kind) {
        this.kind = kind;
        this.activity = pDFPreviewActivity;
    }

    @Override 
    public final void run() {
        PDFPreviewActivity pDFPreviewActivity = this.activity;
        switch (this.kind) {
            case 0:
                // getClass() only forces a null check on the activity before the settings call
                // uses it.
                pDFPreviewActivity.getClass();
                ViewerSettings.getInstance(pDFPreviewActivity).save(pDFPreviewActivity);
                return;
            default:
                pDFPreviewActivity.titleView.setText(pDFPreviewActivity.titleText);
                return;
        }
    }
}
