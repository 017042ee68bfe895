package app.dialog;

import app.settings.DeferredActionRunnable;
import app.util.ThreadUtils;

import android.text.TextUtils;

import lib.android.pdfeditor.ZjPDFCore;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class SecondaryPdfPreloader implements Runnable {

    public final FileActionDialog owner;

    public SecondaryPdfPreloader(FileActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DocxFileInfo fileInfo = owner.fileInfo;
        if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getFilePath())) {
            ZjPDFCore core = null;
            DeferredActionRunnable action;
            l1: {
                try {
                    core = new ZjPDFCore(owner.getContext(), owner.fileInfo.getFilePath());
                    owner.pending = true;
                } catch (Throwable e) {
                    try {
                        e.printStackTrace();
                        owner.pending = false;
                    } catch (Throwable e1) {
                        if (core != null) {
                            owner.getClass();
                            try {
                                core.onDestroy();
                            } catch (Throwable e2) {
                                e2.printStackTrace();
                            }
                        }
                        ThreadUtils.post(new DeferredActionRunnable(this, 3));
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
                    action = new DeferredActionRunnable(this, 3);
                    break l1;
                }
                owner.getClass();
                try {
                    core.onDestroy();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                action = new DeferredActionRunnable(this, 3);
            }
            ThreadUtils.post(action);
        }
    }
}
