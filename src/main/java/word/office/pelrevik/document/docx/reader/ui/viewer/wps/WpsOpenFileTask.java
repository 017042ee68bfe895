package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import debug.DebugLogger;
import app.ads3.AdLifecycleTracker;
import app.functions.NullaryFunction;
import strings.StringDecoder;

public final class WpsOpenFileTask implements NullaryFunction {

    public final WPSViewerActivity activity;
    public final boolean preferCached;
    public final String fileName;
    public final String defaultName;
    public final String defaultPath;

    public WpsOpenFileTask(String fileName,
                           String defaultName,
                           String defaultPath,
                           WPSViewerActivity activity,
                           boolean preferCached) {
        this.activity = activity;
        this.preferCached = preferCached;
        this.fileName = fileName;
        this.defaultName = defaultName;
        this.defaultPath = defaultPath;
    }

    @Override
    public Object invoke() {
        String event = StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        DebugLogger.log(event);

        AdLifecycleTracker.skipNextStart();

        if (preferCached) {
            WPSViewerActivity wpsViewerActivity = activity;
            wpsViewerActivity.openDocumentPicker(
                    fileName,
                    wpsViewerActivity.pendingDocName,
                    wpsViewerActivity.pendingDocPath,
                    true
            );
        } else {
            WPSViewerActivity wpsViewerActivity = activity;
            wpsViewerActivity.openDocumentPicker(
                    fileName,
                    defaultName,
                    defaultPath,
                    false
            );
        }

        return null;
    }
}
