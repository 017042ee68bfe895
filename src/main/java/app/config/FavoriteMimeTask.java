/*
 * Kind 0 collects fileList entries with mime code 3 and sends them unsorted, skipping the call
 * when the listener is null. Any other kind collects favoriteList entries with code 4 whose
 * favorite flag is set, sorts them with code 102 and calls the listener without a null check. Both
 * branches copy the source list first and pass the constructor's position to onListLoaded
 * unchanged.
 */
package app.config;

import java.util.ArrayList;
import java.util.Iterator;

import app.listener.ListLoadListener;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class FavoriteMimeTask implements Runnable {

    public final int kind;
    public final FileListManager store;
    public final ListLoadListener callback;

    public final int position;

    public FavoriteMimeTask(FileListManager store, ListLoadListener callback, int position, int kind) {
        this.kind = kind;
        this.store = store;
        this.callback = callback;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ArrayList<DocxFileInfo> allFileList = new ArrayList<>();
                allFileList.addAll(this.store.fileList);
                ArrayList<DocxFileInfo> txtFiles = new ArrayList<>();
                Iterator<DocxFileInfo> it = allFileList.iterator();
                while (it.hasNext()) {
                    DocxFileInfo file = it.next();
                    // There is no recent or favorite test here, so every code-3 entry in fileList
                    // is kept.
                    if (file.getMimeType() == 3) {
                        txtFiles.add(file);
                    }
                }
                ListLoadListener listLoadListener = this.callback;
                // With a null callback, the result is simply discarded.
                if (listLoadListener != null) {
                    listLoadListener.onListLoaded(txtFiles, this.position);
                    return;
                }
                return;
            default:
                ArrayList<DocxFileInfo> docFavoriteList = new ArrayList<>();
                docFavoriteList.addAll(this.store.favoriteList);
                ArrayList<DocxFileInfo> excelFavoriteFiles = new ArrayList<>();
                Iterator<DocxFileInfo> it2 = docFavoriteList.iterator();
                while (it2.hasNext()) {
                    DocxFileInfo file2 = it2.next();
                    if (file2.getMimeType() == 4 && file2.isFavorite()) {
                        excelFavoriteFiles.add(file2);
                    }
                }
                // Only this branch sorts; the kind 0 result keeps fileList order.
                FileListManager.sortFiles(102, excelFavoriteFiles);
                this.callback.onListLoaded(excelFavoriteFiles, this.position);
                return;
        }
    }
}
