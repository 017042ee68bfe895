/*
 * Collects the entries of the manager's fileList whose mime code is 2 and passes them to the
 * listener with the caller's position. The result keeps fileList order and is not sorted.
 */
package app.config;

import java.util.ArrayList;
import java.util.Iterator;

import app.listener.ListLoadListener;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class DocumentTypeTask implements Runnable {

    public final FileListManager store;
    public final ListLoadListener callback;

    public final int position;

    public DocumentTypeTask(FileListManager store, ListLoadListener callback, int position) {
        this.store = store;
        this.callback = callback;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList<DocxFileInfo> presentationFileList = new ArrayList<>();
        // Filtering runs over this copy, so store.fileList is only read.
        presentationFileList.addAll(this.store.fileList);
        ArrayList<DocxFileInfo> presentationFiles = new ArrayList<>();
        Iterator<DocxFileInfo> it = presentationFileList.iterator();
        while (it.hasNext()) {
            DocxFileInfo file = it.next();
            if (file.getMimeType() == 2) {
                presentationFiles.add(file);
            }
        }
        ListLoadListener listLoadListener = this.callback;
        // When callback is null, the filtered list is built and then dropped.
        if (listLoadListener != null) {
            listLoadListener.onListLoaded(presentationFiles, this.position);
        }
    }

}
