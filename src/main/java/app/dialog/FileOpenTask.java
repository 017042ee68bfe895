package app.dialog;

import app.dispatch.BaseDocumentActivity;
import app.files2.FileOpener;
import lib.android.libbase.utils.ActivityUtils;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class FileOpenTask implements Runnable {
    public final int mode;
    public final BaseDocumentActivity activity;
    public final DocxFileInfo info;

    public FileOpenTask(BaseDocumentActivity baseDocumentActivity, DocxFileInfo docxFileInfo, int mode) {
        this.mode = mode;
        this.activity = baseDocumentActivity;
        this.info = docxFileInfo;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BaseDocumentActivity baseDocumentActivity = this.activity;
                DocxFileInfo docxFileInfo = this.info;
                if (ActivityUtils.isActivityAlive(baseDocumentActivity)) {
                    FileOpener.open(baseDocumentActivity, docxFileInfo, false, false, true, "", null);
                    break;
                }
                break;
            default:
                BaseDocumentActivity baseDocumentActivity2 = this.activity;
                DocxFileInfo docxFileInfo2 = this.info;
                if (ActivityUtils.isActivityAlive(baseDocumentActivity2)) {
                    FileOpener.open(baseDocumentActivity2, docxFileInfo2, false, false, true, "", null);
                    break;
                }
                break;
        }
    }
}
