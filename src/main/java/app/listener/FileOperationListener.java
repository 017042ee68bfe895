/*
 * Callbacks for changes to a file list. Whole-file events receive only the file info, while item
 * events also receive the list position.
 */
package app.listener;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/**
 * Callback interface for file list item operations.
 */
public interface FileOperationListener {

    void onFileDeleted(DocxFileInfo fileInfo);

    void onFileRenamed(DocxFileInfo fileInfo);

    void onFileShared(DocxFileInfo fileInfo);

    void onFileMoved(DocxFileInfo fileInfo);

    void onItemUpdated(int position, DocxFileInfo fileInfo);

    void onItemInserted(int position, DocxFileInfo fileInfo);

    void onItemSelected(int position, DocxFileInfo fileInfo);

    void onFileOpened(DocxFileInfo fileInfo);

    void onStart3();
}
