/*
 * Delegate for the PDF text tools view. It declares no methods and only holds the preview activity
 * it was created for.
 */
package app.listeners;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.text.editor.PDFEditTextToolsView;

public final class TextToolsListener implements PDFEditTextToolsView.PdfEditTextToolsDelegate {
    public final PDFPreviewActivity activity;

    public TextToolsListener(PDFPreviewActivity pDFPreviewActivity) {
        activity = pDFPreviewActivity;
    }
}
