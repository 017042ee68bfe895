package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import app.listener.FileTaskListener;
import analytics.Tracker;
import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class WpsFileCallback implements FileTaskListener {

    public final WPSViewerActivity activity;

    public WpsFileCallback(WPSViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WPSViewerActivity wpsViewerActivity = activity;
                if (wpsViewerActivity.fileOpener != null) {
                    wpsViewerActivity.fileOpener = null;
                }

                wpsViewerActivity.finish();
            }
        });
    }

    @Override
    public void onFileReady(DocxFileInfo fileInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Tracker.logSizeEvent(
                        activity,
                        activity.getDocumentType().ordinal(),
                        StringDecoder.decode("", "")
                );
            }
        });
    }
}
