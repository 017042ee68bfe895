/*
 * Builds recent-file lists from the manager's fileList for the listener, sorted with code 101 and
 * tagged with the caller's position. Kind 0 keeps entries with mime code 2 whose recent flag is
 * set. Any other kind keeps every recent entry, whatever its mime code. The source is copied
 * first, so sorting touches only the new list, and the listener is called without a null check.
 */
package app.config;

import java.util.ArrayList;
import java.util.Iterator;

import app.listener.ListLoadListener;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class RecentFilterTask implements Runnable {

    public final int kind;
    public final FileListManager store;
    public final ListLoadListener callback;

    public final int position;

    public RecentFilterTask(FileListManager store, ListLoadListener callback, int position, int kind) {
        this.kind = kind;
        this.store = store;
        this.callback = callback;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                ArrayList<DocxFileInfo> documentFileList = new ArrayList<>();
                documentFileList.addAll(this.store.fileList);
                ArrayList<DocxFileInfo> recentDocuments = new ArrayList<>();
                Iterator<DocxFileInfo> it2 = documentFileList.iterator();
                while (it2.hasNext()) {
                    DocxFileInfo file = it2.next();
                    if (file.getMimeType() == 2 && file.isRecent()) {
                        recentDocuments.add(file);
                    }
                }
                // Code 101 is the sort used for every recent list in these tasks, while the
                // favorite lists use 102.
                FileListManager.sortFiles(101, recentDocuments);
                this.callback.onListLoaded(recentDocuments, this.position);
                return;
            default:
                ArrayList<DocxFileInfo> mainDocFileList = new ArrayList<>();
                mainDocFileList.addAll(this.store.fileList);
                ArrayList<DocxFileInfo> recentFileList = new ArrayList<>();
                Iterator<DocxFileInfo> it3 = mainDocFileList.iterator();
                while (it3.hasNext()) {
                    DocxFileInfo file2 = it3.next();
                    // The mime code is not checked, so recent entries of every type appear
                    // together here.
                    if (file2.isRecent()) {
                        recentFileList.add(file2);
                    }
                }
                FileListManager.sortFiles(101, recentFileList);
                this.callback.onListLoaded(recentFileList, this.position);
                return;
        }
    }

}
