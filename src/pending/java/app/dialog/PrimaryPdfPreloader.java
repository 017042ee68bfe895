package app.dialog;

import android.text.TextUtils;

import app.tasks2.TaskRunner;
import app.util.ThreadUtils;
import lib.android.pdfeditor.ZjPDFCore;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class PrimaryPdfPreloader implements Runnable {

    public final DocxActionDialog owner;

    public PrimaryPdfPreloader(DocxActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DocxFileInfo fileInfo = owner.fileInfo;
        if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getFilePath())) {
            ZjPDFCore core = null;
            TaskRunner task;
            l1: {
                try {
                    core = new ZjPDFCore(owner.getContext(), owner.fileInfo.getFilePath());
                    owner.isDownloading = true;
                } catch (Throwable e) {
                    try {
                        e.printStackTrace();
                        owner.isDownloading = false;
                    } catch (Throwable e1) {
                        if (core != null) {
                            owner.getClass();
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
                        owner.getClass();
                        try {
                            core.onDestroy();
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                    }
                    task = new TaskRunner(this, 7);
                    break l1;
                }
                owner.getClass();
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
