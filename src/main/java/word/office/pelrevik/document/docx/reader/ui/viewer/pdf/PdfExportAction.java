package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import app.functions.NullaryFunction;
import app.util.FullscreenHelperKt;

public final class PdfExportAction implements NullaryFunction {

    public final PDFViewerActivity activity;

    public PdfExportAction(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        FullscreenHelperKt.setFullscreen(
                activity, activity.isFullScreen(), activity.getSystemBarStyle());
        return null;
    }
}
