package app.listener;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/** Callback that provides file info. */
public interface FileInfoListener {
    /**
     * Receives the file info the caller has ready.
     */
    void onFile(DocxFileInfo fileInfo);
}
