package app.dialog;

import android.view.View;
import android.widget.TextView;

import app.ui.dialog.BaseBottomSheetDialog;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

public final class PdfConfirmDialog extends BaseBottomSheetDialog {
    public final PDFViewerActivity.ConfirmCallback callback;
    public TextView confirmButton;
    public TextView cancelButton;

    public PdfConfirmDialog(PDFViewerActivity activity, PDFViewerActivity.ConfirmCallback callback) {
        super(activity);
        this.callback = callback;
        this.initialize();
    }

    @Override
    public final int getLayoutId() {
        return 2131624053;
    }

    @Override
    public final void beforeInflate() {
    }

    @Override
    public final void afterInflate() {
        this.confirmButton = this.findViewById(2131429255);
        this.cancelButton = this.findViewById(2131429161);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PDFViewerActivity.ConfirmCallback callback = PdfConfirmDialog.this.callback;
                if (callback != null) {
                    callback.onConfirm();
                }

                PdfConfirmDialog.this.cancel();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PdfConfirmDialog.this.cancel();
            }
        });
    }
}
