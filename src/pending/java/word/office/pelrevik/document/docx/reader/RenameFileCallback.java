package word.office.pelrevik.document.docx.reader;

import analytics.Tracker;
import app.dialog.RenameDialog;
import app.files2.FileUtils;
import strings.StringDecoder;

import java.io.File;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class RenameFileCallback implements RenameDialog.RenameListener {
    public final MainActivity activity;
    public final DocxFileInfo fileInfo;
    public final int position;

    public RenameFileCallback(MainActivity mainActivity, DocxFileInfo docxFileInfo, int i2) {
        this.activity = mainActivity;
        this.fileInfo = docxFileInfo;
        this.position = i2;
    }

    @Override
    public final void onRename(String str) {
        String c2 = StringDecoder.decode("", "");
        MainActivity activity = this.activity;
        Tracker.logPageEvent(activity, activity.currentPage, c2);
        DocxFileInfo docxFileInfo = this.fileInfo;
        String parentPath = FileUtils.getParentPath(docxFileInfo.getFilePath());
        docxFileInfo.setFileName(str);
        String str3 = parentPath + File.separator + str;
        docxFileInfo.setFilePath(str3);
        File file = new File(str3);
        if (file.exists()) {
            docxFileInfo.setFileSize(file.length());
            docxFileInfo.setModifyDate(file.lastModified());
        }
        this.activity.fileManager.updateFile(docxFileInfo);
        MainActivity mainActivity = this.activity;
        int i3 = mainActivity.currentPage;
        int i4 = this.position;
        if (i3 == 0) {
            mainActivity.firstListFragment.updateItem(i4, docxFileInfo, false);
        } else if (i3 == 1) {
            mainActivity.secondListFragment.updateItem(i4, docxFileInfo, false);
        } else if (i3 == 2) {
            mainActivity.thirdListFragment.updateItem(i4, docxFileInfo, false);
        } else if (i3 == 3) {
            mainActivity.fourthListFragment.updateItem(i4, docxFileInfo, false);
        } else if (i3 == 4) {
            mainActivity.fifthListFragment.updateItem(i4, docxFileInfo, false);
        } else if (i3 == 5) {
            mainActivity.sixthListFragment.updateItem(i4, docxFileInfo, false);
        }
        if (this.activity.editMode) {
            this.activity.exitEditMode();
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void openFile(String str, String str2, String str3) {
        MainActivity.requestFileAccess(this.activity, str, str2, str3, false);
    }
}
