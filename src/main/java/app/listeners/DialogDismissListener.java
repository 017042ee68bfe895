package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PDFPreviewActivity activity;

    public DialogDismissListener(PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PDFPreviewActivity activity = this.activity;
        activity.activeDialog = null;
        activity.overlayView.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
    }
}
