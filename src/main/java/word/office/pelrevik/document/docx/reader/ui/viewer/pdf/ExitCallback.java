package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import debug.DebugLogger;

import app.listener.FileTaskListener;

import strings.StringDecoder;

import analytics.Tracker;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class ExitCallback implements FileTaskListener {
    public final PDFViewerActivity activity;

    public ExitCallback(PDFViewerActivity pDFViewerActivity) {
        this.activity = pDFViewerActivity;
    }

    @Override
    public final void onStart() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (ExitCallback.this.activity.pendingExitTask != null) {
                    ExitCallback.this.activity.pendingExitTask = null;
                }
                StringDecoder.decode("", "");
                DebugLogger.flush();
                ExitCallback.this.activity.finish();
            }
        });
    }

    @Override
    public final void onFileReady(DocxFileInfo docxFileInfo) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Tracker.logSizeEvent(ExitCallback.this.activity, 0, StringDecoder.decode("", ""));
            }
        });
    }
}
