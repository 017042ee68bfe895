package app.docx.adapter;

import app.dialog.PromptDialog2;

import android.view.View;

import lib.android.libbase.utils.ThrottledClickListener;
import word.office.pelrevik.document.docx.reader.ItemMoveCallback;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class ShowDialogClickListener extends ThrottledClickListener {
    public final DocxFileAdapter owner;
    public final DocxFileInfo file;
    public final int position;

    public ShowDialogClickListener(DocxFileAdapter docxFileAdapter, DocxFileInfo docxFileInfo, int i) {
        this.owner = docxFileAdapter;
        this.file = docxFileInfo;
        this.position = i;
    }

    @Override // lib.android.libbase.utils.ThrottledClickListener
    public final void onThrottledClick(View view) {
        DocxFileAdapter docxFileAdapter = this.owner;
        docxFileAdapter.dismissMenu();
        MainActivity mainActivity = docxFileAdapter.activity;
        if (mainActivity != null) {
            DocxFileInfo docxFileInfo = this.file;
            mainActivity.promptDialog = new PromptDialog2(mainActivity);
            ItemMoveCallback itemMoveCallback = new ItemMoveCallback(mainActivity, docxFileInfo, this.position);
            mainActivity.promptDialog.setConfirmListener(itemMoveCallback);
            mainActivity.promptDialog.show();
        }
    }
}
