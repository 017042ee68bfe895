/*
 * A single-method listener, so a Java lambda can stand for it.
 */
package word.office.pelrevik.document.docx.reader;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/** Told of each file that leaves the recent list (app.config.CallbackTask, kind 0). */
public interface Callback {
    void onRecentRemoved(DocxFileInfo fileInfo);
}
