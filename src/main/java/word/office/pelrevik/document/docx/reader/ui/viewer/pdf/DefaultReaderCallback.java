package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import app.listener.CallbackDispatcher;

import app.listener.ResultCallback;

import word.office.pelrevik.document.docx.reader.util.defaultReader.DefaultReaderDialog;

public final class DefaultReaderCallback implements ResultCallback {
    public final PDFViewerActivity activity;
    public final int dialogType;

    public DefaultReaderCallback(PDFViewerActivity activity, int dialogType) {
        this.activity = activity;
        this.dialogType = dialogType;
    }

    @Override
    public final void onResult(Boolean showDialog, Object param) {
        Boolean confirmed = (Boolean) param;
        int i = PDFViewerActivity.openCount;
        if (activity.isActive()) {
            if (!showDialog) {
                activity.onReaderCheckFailed();
            } else if (confirmed && activity.isActive()) {
                DefaultReaderDialog defaultReaderDialog = new DefaultReaderDialog(activity, dialogType);
                defaultReaderDialog.setCallback(new CallbackDispatcher(activity, 4));
                activity.defaultReaderDialog = defaultReaderDialog;
                defaultReaderDialog.show();
            }
        }
    }
}
