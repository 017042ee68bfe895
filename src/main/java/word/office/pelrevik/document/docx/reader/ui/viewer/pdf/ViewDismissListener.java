package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import android.content.DialogInterface;
import android.view.View;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class ViewDismissListener implements DialogInterface.OnDismissListener {
    public final PDFViewerActivity activity;

    public ViewDismissListener(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = PDFViewerActivity.openCount;
        if (!this.activity.getInEditMode()) {
            PDFPreviewActivity pDFPreviewActivity = this.activity;
            boolean toolsHidden = false;
            if (pDFPreviewActivity.textToolsView == null || pDFPreviewActivity.textToolsView.getVisibility() != View.VISIBLE) {
                toolsHidden = true;
            }
            if (toolsHidden) {
                PDFPreviewActivity.setToolbarVisible(this.activity, true);
            }
        }
    }
}
