package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import app.functions.NullaryFunction;

public final class PdfShowOverlayAction implements NullaryFunction {

    public final PDFViewerActivity activity;

    public PdfShowOverlayAction(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.showOverlay(true);
        return null;
    }
}
