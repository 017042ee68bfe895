package app.docx.adapter;

import app.dialog.DocxActionDialog;
import app.dialog.FileInfoDialog;
import app.files2.FileUtils;
import app.helper.BaseHelper;
import strings.StringDecoder;

import android.view.View;

import analytics.Tracker;
import lib.android.libbase.utils.ThrottledClickListener;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;
import word.office.pelrevik.document.docx.reader.util.shortcut.PermissionIntroducer;
import word.office.pelrevik.document.docx.reader.util.shortcut.ShortcutRationaleHelper;
import ads.callbacks.CallbackAdapter;

public final class FileInfoClickListener extends ThrottledClickListener {
    public final DocxFileAdapter owner;
    public final DocxFileInfo file;
    public final int position;

    public FileInfoClickListener(DocxFileAdapter docxFileAdapter, DocxFileInfo docxFileInfo, int position) {
        this.owner = docxFileAdapter;
        this.file = docxFileInfo;
        this.position = position;
    }

    @Override // lib.android.libbase.utils.ThrottledClickListener
    public final void onThrottledClick(View view) {
        DocxFileAdapter docxFileAdapter = this.owner;
        docxFileAdapter.dismissMenu();
        MainActivity mainActivity = docxFileAdapter.activity;
        if (mainActivity != null) {
            String c = StringDecoder.decode("", "");
            Tracker.logTabEvent(mainActivity, mainActivity.currentTab, c);
            String action = StringDecoder.decode("", "");
            Tracker.logTabAction(mainActivity, mainActivity.currentTab, action);
            DocxFileInfo docxFileInfo = this.file;
            boolean isSpreadsheetFile = FileUtils.hasTypeFiveExtension(docxFileInfo.getFilePath());
            PermissionIntroducer permissionIntroducer = mainActivity.permissionIntroducer;
            ShortcutRationaleHelper shortcutRationaleHelper = mainActivity.shortcutHelper;
            if (isSpreadsheetFile) {
                boolean showShortcutRow = mainActivity.listMode == 2 && !mainActivity.searchMode;
                mainActivity.actionDialog = new DocxActionDialog(mainActivity, docxFileInfo, showShortcutRow, this.position, mainActivity.currentTab, mainActivity);
                mainActivity.actionDialog.setCallback(new CallbackAdapter(mainActivity));
                DocxActionDialog docxActionDialog = mainActivity.actionDialog;
                FileUtils.hasTypeOneExtension(mainActivity, docxFileInfo.getFileName());
                docxActionDialog.getClass();
                mainActivity.actionDialog.setShortcutHandlers(shortcutRationaleHelper, permissionIntroducer);
                mainActivity.actionDialog.show();
            } else {
                mainActivity.fileInfoDialog = new FileInfoDialog(mainActivity, docxFileInfo, mainActivity.listMode == 2 && !mainActivity.searchMode, this.position, true, false, false, false, true, true, mainActivity.currentTab, mainActivity);
                mainActivity.fileInfoDialog.setListener(new BaseHelper(mainActivity));
                mainActivity.fileInfoDialog.setShowLocateAction(FileUtils.hasTypeOneExtension(mainActivity, docxFileInfo.getFileName()));
                mainActivity.fileInfoDialog.setShortcutCallbacks(shortcutRationaleHelper, permissionIntroducer);
                mainActivity.fileInfoDialog.show();
            }
        }
    }
}
