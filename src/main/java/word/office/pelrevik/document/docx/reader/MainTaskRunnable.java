/*
 * Bundles the home screen, a file's details and a kind code into a Runnable so the work can run on
 * an executor thread; run reads the kind and, for 1, passes the screen and the file to
 * FileListManager's insertRecord.
 */
package word.office.pelrevik.document.docx.reader;

import app.config.FileListManager;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/** Work of the home screen that runs on the executor; kind 1 lists a file that was opened as recent and stores it. */
public final class MainTaskRunnable implements Runnable {
    public final MainActivity activity;
    public final DocxFileInfo info;
    public final int kind;

    public MainTaskRunnable(MainActivity activity, DocxFileInfo info, int kind) {
        this.activity = activity;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 1 falls through, and the runnable does nothing.
        if (kind == 1) {
            FileListManager.getInstance(activity).insertRecord(activity, info);
        }
    }
}
