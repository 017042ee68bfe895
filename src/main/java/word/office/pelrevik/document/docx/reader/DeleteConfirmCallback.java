package word.office.pelrevik.document.docx.reader;

import java.util.ArrayList;

import app.dialog.DeleteConfirmDialog;
import app.files2.StorageUtils;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class DeleteConfirmCallback implements DeleteConfirmDialog.OnDeleteListener {
    public final MainActivity activity;
    public final ArrayList fileList;
    public final int deleteOrigin;

    public DeleteConfirmCallback(MainActivity mainActivity, ArrayList arrayList, int deleteOrigin) {
        this.activity = mainActivity;
        this.fileList = arrayList;
        this.deleteOrigin = deleteOrigin;
    }

    @Override
    public final void delete() {
        ArrayList arrayList = this.fileList;
        if (arrayList.isEmpty()) {
            return;
        }
        MainActivity mainActivity = this.activity;
        mainActivity.pendingDeleteFiles = arrayList;
        mainActivity.deleteOrigin = this.deleteOrigin;
        if (((DocxFileInfo) arrayList.get(0)).getFilePath() != null && StorageUtils.isPermissionLost(mainActivity, ((DocxFileInfo) arrayList.get(0)).getFilePath())) {
            mainActivity.openDocumentPicker(((DocxFileInfo) arrayList.get(0)).getFilePath(), "", "", true);
            return;
        }
        ArrayList<DocxFileInfo> arrayList2 = mainActivity.pendingDeleteFiles;
        if (arrayList2 == null || arrayList2.size() == 0) {
            return;
        }
        mainActivity.fileManager.deleteFiles(mainActivity.pendingDeleteFiles, new FileListCallback(mainActivity));
    }
}
