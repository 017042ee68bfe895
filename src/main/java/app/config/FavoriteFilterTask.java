/*
 * Filters one of the manager's lists according to kind and passes the sorted result, with the
 * caller's position, to the listener. Kind 0 takes favoriteList entries with mime code 5 that are
 * marked favorite. Kind 1 takes fileList entries with code 4 that are marked recent. Any other
 * kind takes favoriteList entries with code 1 that are marked favorite. The favorite results are
 * sorted with code 102 and the recent result with code 101. No branch checks callback for null, so
 * it must be set.
 */
package app.config;

import java.util.ArrayList;
import java.util.Iterator;

import app.listener.ListLoadListener;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class FavoriteFilterTask implements Runnable {

    /**
     * Selects the branch in run: 0, 1, or any other value for the default.
     */
    public final int kind;
    public final FileListManager store;
    public final ListLoadListener callback;

    public final int position;

    public FavoriteFilterTask(FileListManager store, ListLoadListener callback, int position, int kind) {
        this.kind = kind;
        this.store = store;
        this.callback = callback;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ArrayList<DocxFileInfo> allFavoriteList = new ArrayList<>();
                allFavoriteList.addAll(this.store.favoriteList);
                ArrayList<DocxFileInfo> filteredFavorites = new ArrayList<>();
                Iterator<DocxFileInfo> it = allFavoriteList.iterator();
                while (it.hasNext()) {
                    DocxFileInfo file = it.next();
                    // Entries in favoriteList are still checked with isFavorite, so an entry whose
                    // flag has since been cleared is left out.
                    if (file.getMimeType() == 5 && file.isFavorite()) {
                        filteredFavorites.add(file);
                    }
                }
                FileListManager.sortFiles(102, filteredFavorites);
                this.callback.onListLoaded(filteredFavorites, this.position);
                break;
            case 1:
                // This branch reads fileList rather than favoriteList and keeps recent entries
                // instead of favorites.
                ArrayList<DocxFileInfo> mainDocFileList = new ArrayList<>();
                mainDocFileList.addAll(this.store.fileList);
                ArrayList<DocxFileInfo> recentDocumentsList = new ArrayList<>();
                Iterator<DocxFileInfo> it2 = mainDocFileList.iterator();
                while (it2.hasNext()) {
                    DocxFileInfo file2 = it2.next();
                    if (file2.getMimeType() == 4 && file2.isRecent()) {
                        recentDocumentsList.add(file2);
                    }
                }
                FileListManager.sortFiles(101, recentDocumentsList);
                this.callback.onListLoaded(recentDocumentsList, this.position);
                break;
            default:
                ArrayList<DocxFileInfo> documentFavoriteList = new ArrayList<>();
                documentFavoriteList.addAll(this.store.favoriteList);
                ArrayList<DocxFileInfo> filteredDocumentFavorites = new ArrayList<>();
                Iterator<DocxFileInfo> it3 = documentFavoriteList.iterator();
                while (it3.hasNext()) {
                    DocxFileInfo file3 = it3.next();
                    // Same steps as kind 0, with mime code 1 in place of 5.
                    if (file3.getMimeType() == 1 && file3.isFavorite()) {
                        filteredDocumentFavorites.add(file3);
                    }
                }
                FileListManager.sortFiles(102, filteredDocumentFavorites);
                this.callback.onListLoaded(filteredDocumentFavorites, this.position);
                break;
        }
    }
}
