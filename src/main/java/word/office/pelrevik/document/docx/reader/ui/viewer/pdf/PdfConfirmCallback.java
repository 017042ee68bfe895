package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import app.functions.NullaryFunction;
import app.functions.TernaryFunction;

public final class PdfConfirmCallback implements TernaryFunction {

    public final PDFViewerActivity activity;

    public PdfConfirmCallback(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object title, Object message, Object onYes) {
        String titleText = (String) title;
        String messageText = (String) message;
        NullaryFunction onConfirm = (NullaryFunction) onYes;

        activity.showConfirmDialog(titleText, messageText, onConfirm);
        return null;
    }
}
