package app.listener;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/**
 * Listener for a file task.
 */
public interface FileTaskListener {
    /**
     * Called before the task produces its file info.
     */
    void onStart();
    /** Called with the resulting file info. */
    void onFileReady(DocxFileInfo fileInfo);
}
