package word.office.pelrevik.document.docx.reader;

import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

import app.ads3.AdLifecycleTracker;
import app.base.BaseActivity;
import app.functions.NullaryFunction;
import debug.DebugLogger;
import strings.StringDecoder;

public final class OpenDocumentTask implements NullaryFunction {
    public final int mode;
    public final BaseActivity activity;
    public final String extra;
    public final String filePath;
    public final String label;
    public final boolean useDefault;

    public OpenDocumentTask(BaseActivity baseActivity, boolean useDefault, String filePath, String label, String extra, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
        this.useDefault = useDefault;
        this.filePath = filePath;
        this.label = label;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                String tag = StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                DebugLogger.log(tag);
                AdLifecycleTracker.skipNextStart();
                MainActivity mainActivity = (MainActivity) this.activity;
                if (this.useDefault) {
                    mainActivity.openDocumentPicker(this.filePath, mainActivity.pendingDocName, mainActivity.pendingDocPath, true);
                    return null;
                }
                mainActivity.openDocumentPicker(this.filePath, this.label, this.extra, false);
                return null;
            default:
                String pdfTag = StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                DebugLogger.log(pdfTag);
                AdLifecycleTracker.skipNextStart();
                PDFViewerActivity pDFViewerActivity = (PDFViewerActivity) this.activity;
                if (this.useDefault) {
                    pDFViewerActivity.openDocumentPicker(this.filePath, pDFViewerActivity.pendingDocName, pDFViewerActivity.pendingDocPath, true);
                    return null;
                }
                pDFViewerActivity.openDocumentPicker(this.filePath, this.label, this.extra, false);
                return null;
        }
    }
}
