package app.dialog;

import android.text.TextUtils;

import app.tasks2.TaskRunner;
import app.util.ThreadUtils;
import lib.android.pdfeditor.ZjPDFCore;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class PdfLoadCheck implements Runnable {
    public final FileInfoDialog dialog;

    public PdfLoadCheck(FileInfoDialog fileInfoDialog) {
        this.dialog = fileInfoDialog;
    }

    @Override
    public final void run() {
        ZjPDFCore core = null;
        DocxFileInfo fileInfo = this.dialog.fileInfo;
        if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getFilePath())) {
            try {
                core = new ZjPDFCore(this.dialog.getContext(), this.dialog.fileInfo.getFilePath());
                this.dialog.cancelled = true;
            } catch (Throwable th2) {

                th2.printStackTrace();
                this.dialog.cancelled = false;
            } finally {
                if (core != null) {
                    try {
                        core.onDestroy();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                ThreadUtils.post(new TaskRunner(this, 6));
            }
        }
    }
}
