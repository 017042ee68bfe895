package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import app.listener.CallbackDispatcher;
import app.listener.ResultCallback;
import word.office.pelrevik.document.docx.reader.util.defaultReader.DefaultReaderDialog;

public final class WpsDefaultReaderCallback implements ResultCallback {

    public final WPSViewerActivity activity;
    public final int mode;

    public WpsDefaultReaderCallback(WPSViewerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResult(Boolean canRead, Object isDefault) {
        Boolean isDefaultReader = (Boolean) isDefault;
        WPSViewerActivity wpsViewerActivity = activity;

        if (wpsViewerActivity.isActive()) {
            if (!canRead) {
                wpsViewerActivity.onReadFailed();
            } else if (isDefaultReader && wpsViewerActivity.isActive()) {
                DefaultReaderDialog dialog =
                        new DefaultReaderDialog(wpsViewerActivity, mode);
                dialog.setCallback(new CallbackDispatcher(wpsViewerActivity, 5));

                wpsViewerActivity.defaultReaderDialog = dialog;
                dialog.show();
            }
        }
    }
}
