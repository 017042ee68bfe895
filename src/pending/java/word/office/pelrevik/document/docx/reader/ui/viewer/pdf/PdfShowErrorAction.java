package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import app.listener2.Task2;
import app.functions.NullaryFunction;

public final class PdfShowErrorAction implements NullaryFunction {

    public final PDFViewerActivity activity;

    public PdfShowErrorAction(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        String title = activity.getResources().getString(2131952196);
        String message = activity.getResources().getString(2131951964);
        NullaryFunction onOk = new Task2(5);

        activity.showConfirmDialog(title, message, onOk);
        return null;
    }
}
