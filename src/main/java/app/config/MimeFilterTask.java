/*
 * Selects entries from the manager's fileList by mime code and sends them, unsorted and in list
 * order, to the listener with the caller's position. Kind 0 keeps code 5 and any other kind keeps
 * code 4; neither branch looks at the recent or favorite flags. Both branches copy fileList before
 * filtering and skip the listener call when callback is null.
 */
package app.config;

import java.util.ArrayList;
import java.util.Iterator;

import app.listener.ListLoadListener;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class MimeFilterTask implements Runnable {

    /**
     * 0 selects mime code 5; any other value selects code 4.
     */
    public final int kind;
    public final FileListManager store;
    public final ListLoadListener callback;

    public final int position;

    public MimeFilterTask(FileListManager store, ListLoadListener callback, int position, int kind) {
        this.kind = kind;
        this.store = store;
        this.callback = callback;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                ArrayList<DocxFileInfo> allFileList = new ArrayList<>();
                allFileList.addAll(this.store.fileList);
                ArrayList<DocxFileInfo> filteredFiles = new ArrayList<>();
                Iterator<DocxFileInfo> it = allFileList.iterator();
                while (it.hasNext()) {
                    DocxFileInfo file = it.next();
                    if (file.getMimeType() == 5) {
                        filteredFiles.add(file);
                    }
                }
                ListLoadListener listLoadListener = this.callback;
                // With a null callback, the filtered list is discarded without notice.
                if (listLoadListener != null) {
                    listLoadListener.onListLoaded(filteredFiles, this.position);
                    break;
                }
                break;
            default:
                // Same steps as kind 0, with code 4 in place of 5.
                ArrayList<DocxFileInfo> docFiles = new ArrayList<>();
                docFiles.addAll(this.store.fileList);
                ArrayList<DocxFileInfo> result = new ArrayList<>();
                Iterator<DocxFileInfo> it2 = docFiles.iterator();
                while (it2.hasNext()) {
                    DocxFileInfo file2 = it2.next();
                    if (file2.getMimeType() == 4) {
                        result.add(file2);
                    }
                }
                ListLoadListener listLoadListener2 = this.callback;
                if (listLoadListener2 != null) {
                    listLoadListener2.onListLoaded(result, this.position);
                    break;
                }
                break;
        }
    }
}
