package app.docx.adapter;

import android.text.TextUtils;
import android.view.View;

import java.io.File;

import lib.android.libbase.utils.ThrottledClickListener;
import lib.android.libbase.utils.ToastUtils;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class OpenFileClickListener extends ThrottledClickListener {
    public final DocxFileAdapter owner;
    public final DocxFileInfo file;
    public final int position;

    public OpenFileClickListener(DocxFileAdapter docxFileAdapter, DocxFileInfo docxFileInfo, int i) {
        super(0);
        this.owner = docxFileAdapter;
        this.file = docxFileInfo;
        this.position = i;
        this.intervalMs = 150;
    }

    @Override // lib.android.libbase.utils.ThrottledClickListener
    public final void onThrottledClick(View view) {
        DocxFileAdapter docxFileAdapter = this.owner;
        docxFileAdapter.dismissMenu();
        MainActivity mainActivity = docxFileAdapter.activity;
        if (mainActivity != null) {
            int size = docxFileAdapter.files.size();
            DocxFileInfo docxFileInfo = this.file;
            if (TextUtils.isEmpty(docxFileInfo.getFilePath()) || !new File(docxFileInfo.getFilePath()).exists()) {
                ToastUtils.showToastWithLayout(2131624269, 0, mainActivity, null);
            } else {
                mainActivity.openFile(this.position, size, docxFileInfo);
            }
        }
    }
}
