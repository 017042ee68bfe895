package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import app.listener.FileInfoListener;
import app.dispatch2.CallbackRunnable2;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class PdfFileInfoCallback implements FileInfoListener {

    public final PDFViewerActivity activity;

    public PdfFileInfoCallback(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFile(DocxFileInfo fileInfo) {
        activity.runOnUiThread(new CallbackRunnable2(17, this, fileInfo));
    }
}
