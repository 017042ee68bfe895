/*
 * Sends favorites to the listener, sorted with code 102 and tagged with the caller's position.
 * Kind 0 keeps only favoriteList entries that have mime code 2 and a set favorite flag. Any other
 * kind sends a sorted copy of the whole favoriteList and checks neither value.
 */
package app.config;

import java.util.ArrayList;
import java.util.Iterator;

import app.listener.ListLoadListener;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class FavoriteListTask implements Runnable {

    public final int kind;
    public final FileListManager store;
    public final ListLoadListener callback;

    public final int position;

    public FavoriteListTask(FileListManager store, ListLoadListener callback, int position, int kind) {
        this.kind = kind;
        this.store = store;
        this.callback = callback;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                ArrayList<DocxFileInfo> favoriteDocumentList = new ArrayList<>();
                // Copying first means that sortFiles and the listener get a new list, not
                // store.favoriteList itself.
                favoriteDocumentList.addAll(this.store.favoriteList);
                ArrayList<DocxFileInfo> favoriteDocuments = new ArrayList<>();
                Iterator<DocxFileInfo> it2 = favoriteDocumentList.iterator();
                while (it2.hasNext()) {
                    DocxFileInfo file = it2.next();
                    if (file.getMimeType() == 2 && file.isFavorite()) {
                        favoriteDocuments.add(file);
                    }
                }
                FileListManager.sortFiles(102, favoriteDocuments);
                this.callback.onListLoaded(favoriteDocuments, this.position);
                return;
            default:
                // The whole list is copied before sorting, so store.favoriteList keeps its own
                // order; this branch makes no isFavorite check.
                ArrayList<DocxFileInfo> allFavoriteList = new ArrayList<>();
                allFavoriteList.addAll(this.store.favoriteList);
                FileListManager.sortFiles(102, allFavoriteList);
                this.callback.onListLoaded(allFavoriteList, this.position);
                return;
        }
    }

}
