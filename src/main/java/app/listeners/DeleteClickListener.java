/*
 * Click handler that runs the activity's deleteCallback when one is set and then records a
 * "delete" event.
 */
package app.listeners;

import android.view.View;

import edit.EditActions;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class DeleteClickListener implements View.OnClickListener {

    public final PDFPreviewActivity activity;

    public DeleteClickListener(PDFPreviewActivity pDFPreviewActivity) {
        this.activity = pDFPreviewActivity;
    }

    @Override 
    public final void onClick(View view) {
        PDFPreviewActivity pDFPreviewActivity = this.activity;
        EditActions.Callback callback = pDFPreviewActivity.deleteCallback;
        // deleteCallback may be null, and the event is tracked whether or not a callback ran.
        if (callback != null) {
            callback.call();
        }
        pDFPreviewActivity.trackEvent(107, "delete");
    }
}
