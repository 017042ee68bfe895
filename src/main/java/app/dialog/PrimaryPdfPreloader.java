package app.dialog;

import android.text.TextUtils;

import app.tasks2.TaskRunner;
import app.util.ThreadUtils;
import lib.android.pdfeditor.ZjPDFCore;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class PrimaryPdfPreloader implements Runnable {

    public final DocxActionDialog dialog;

    public PrimaryPdfPreloader(DocxActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DocxFileInfo fileInfo = dialog.fileInfo;
        if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getFilePath())) {
            ZjPDFCore core = null;
            TaskRunner task;
            l1: {
                try {
                    core = new ZjPDFCore(dialog.getContext(), dialog.fileInfo.getFilePath());
                    dialog.isDownloading = true;
                } catch (Throwable e) {
                    try {
                        e.printStackTrace();
                        dialog.isDownloading = false;
                    } catch (Throwable e1) {
                        if (core != null) {
                            dialog.getClass();
                            try {
                                core.onDestroy();
                            } catch (Throwable e2) {
                                e2.printStackTrace();
                            }
                        }
                        ThreadUtils.post(new TaskRunner(this, 7));
                        throw e1;
                    }
                    if (core != null) {
                        dialog.getClass();
                        try {
                            core.onDestroy();
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                    }
                    task = new TaskRunner(this, 7);
                    break l1;
                }
                dialog.getClass();
                try {
                    core.onDestroy();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                task = new TaskRunner(this, 7);
            }
            ThreadUtils.post(task);
        }
    }
}
