/*
 * When the text tools dialog is dismissed, clears the activity's dialog reference, hides the tools
 * mask and shows the bottom toolbar again.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class ToolsDismissListener implements DialogInterface.OnDismissListener {
    public final TextEditCallbacks owner;

    public ToolsDismissListener(TextEditCallbacks textEditCallbacks) {
        owner = textEditCallbacks;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The activity is reached through the owning TextEditCallbacks rather than held directly.
        PDFPreviewActivity activity = owner.activity;
        activity.toolsDialog = null;
        activity.toolsMaskView.setVisibility(View.GONE);
        activity.bottomToolbar.setVisibility(View.VISIBLE);
    }
}
