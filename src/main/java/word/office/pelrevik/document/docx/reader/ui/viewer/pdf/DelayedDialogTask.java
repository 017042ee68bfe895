package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import app.dialog.NonCancelableDialog;

import strings.StringDecoder;

import analytics.Tracker;

public final class DelayedDialogTask implements Runnable {
    public final int mode;
    public final PDFViewerActivity activity;

    public DelayedDialogTask(PDFViewerActivity pDFViewerActivity, int i) {
        this.mode = i;
        this.activity = pDFViewerActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PDFViewerActivity pDFViewerActivity = this.activity;
                int i = PDFViewerActivity.openCount;
                if (!pDFViewerActivity.isFinishing() && !pDFViewerActivity.isDestroyed() && !pDFViewerActivity.eventLogged) {
                    String s = StringDecoder.decode("", "");
                    Tracker.logBillingEvent(pDFViewerActivity, StringDecoder.decode("", ""), s);
                    pDFViewerActivity.eventLogged = true;
                    return;
                }
                return;
            default:
                PDFViewerActivity pDFViewerActivity2 = this.activity;
                int i2 = PDFViewerActivity.openCount;
                if (!pDFViewerActivity2.isFinishing() && !pDFViewerActivity2.isDestroyed()) {
                    pDFViewerActivity2.dialogShown = true;
                    if (pDFViewerActivity2.loadingDialog == null) {
                        pDFViewerActivity2.loadingDialog = new NonCancelableDialog(pDFViewerActivity2);
                    }
                    pDFViewerActivity2.loadingDialog.show();
                    return;
                }
                return;
        }
    }
}
