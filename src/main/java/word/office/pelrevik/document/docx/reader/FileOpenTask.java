package word.office.pelrevik.document.docx.reader;

import android.text.TextUtils;

import java.io.File;

import app.ads3.AdLifecycleTracker;
import strings.StringDecoder;
import lib.android.libbase.utils.ToastUtils;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class FileOpenTask implements Runnable {
    public final int fileType;

    public final String filePath;

    public final MainActivity activity;

    public FileOpenTask(MainActivity activity, String filePath, int fileType) {
        this.activity = activity;
        this.filePath = filePath;
        this.fileType = fileType;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        String filePath = this.filePath;
        int fileType = this.fileType;
        if (!TextUtils.isEmpty(filePath)) {
            if (!new File(filePath).exists()) {
                ToastUtils.showToastWithLayout(com.word.reader.R.layout.toast_red, com.word.reader.R.id.toast_content, activity, activity.getResources().getString(com.word.reader.R.string.can_not_find_file));
                return;
            }
            AdLifecycleTracker.finishAllViewers();
            if (5 == fileType) {
                PDFViewerActivity.launch(filePath, activity);
            } else if (fileType == 1 || fileType == 3 || fileType == 2 || fileType == 4) {
                WPSViewerActivity.launch(activity, filePath, false, StringDecoder.decode("", ""));
            }
        }
    }
}
