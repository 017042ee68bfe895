/*
 * Document-creation callback that keeps the main activity and the open time value passed to it. It
 * declares no methods of its own.
 */
package word.office.docxviewer.document.docx.reader;

import app.edit.WordDocumentHost;
import word.office.pelrevik.document.docx.reader.MainActivity;

public final class RecentOpenCallback implements WordDocumentHost.CreateDocxCallback {
    public final MainActivity activity;
    public final long openedAt;

    public RecentOpenCallback(final MainActivity activity, final long openedAt) {
        this.activity = activity;
        this.openedAt = openedAt;
    }
}
