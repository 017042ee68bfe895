/*
 * Runs one of four unrelated jobs chosen by kind, casting payload and target differently in each
 * branch. Kind 0 sends favoriteList entries with mime code 3 that are still favorite, sorted with
 * code 102, to a ListLoadListener. Kind 1 sorts the manager's fileList in place, using position as
 * the sort code, then posts a kind-2 UiRunnable to the MainActivity held by an ActivityHolder.
 * Kind 2 applies a Typeface to a TextView, using position as the style. Any other kind forwards
 * position and a Bundle to onNavigationEvent on the ExtraHost callback.
 */
package app.config;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.main.ActivityHolder;

import app.listener.ListLoadListener;

import app.browser.ExtraHost;

import app.ui.UiRunnable;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class UiCallbackTask implements Runnable {

    public final int kind;
    public final Object payload;
    public final Object target;

    public final int position;

    /**
     * General constructor; for kind 1, pass the FileListManager as payload and an ActivityHolder
     * as target, and for kind 3 or above, an ExtraHost and a Bundle.
     */
    public UiCallbackTask(Object payload, int position, int kind, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.position = position;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList<DocxFileInfo> filteredList;
        switch (kind) {
            case 0:
                filteredList = new ArrayList<>();
                filteredList.addAll(((FileListManager) this.payload).favoriteList);
                ArrayList<DocxFileInfo> txtFavoriteList = new ArrayList<>();
                Iterator<DocxFileInfo> it = filteredList.iterator();
                while (it.hasNext()) {
                    DocxFileInfo file = it.next();
                    if (file.getMimeType() == 3 && file.isFavorite()) {
                        txtFavoriteList.add(file);
                    }
                }
                FileListManager.sortFiles(102, txtFavoriteList);
                ((ListLoadListener) this.target).onListLoaded(txtFavoriteList, this.position);
                break;
            case 1:
                List<DocxFileInfo> sortedFileList = ((FileListManager) this.payload).fileList;
                // Unlike the other lists here, fileList itself is sorted rather than a copy, so
                // every later reader sees the new order.
                FileListManager.sortFiles(this.position, sortedFileList);
                ActivityHolder holder = (ActivityHolder) this.target;
                MainActivity mainActivity = (MainActivity) holder.activity;
                UiRunnable uiRunnable = new UiRunnable(holder, 2);
                // The UI work is posted only after the sort returns, so the runnable sees the
                // sorted list.
                mainActivity.runOnUiThread(uiRunnable);
                break;
            case 2:
                Typeface font = (Typeface) this.payload;
                int style = this.position;
                ((TextView) this.target).setTypeface(font, style);
                break;
            default:
                ((ExtraHost) this.payload).callback.onNavigationEvent(this.position, (Bundle) this.target);
                break;
        }
    }

    /**
     * Shortcut for kind 0: the manager becomes payload and the listener becomes target.
     */
    public UiCallbackTask(FileListManager store, ListLoadListener callback, int position) {
        this.kind = 0;
        this.payload = store;
        this.target = callback;
        this.position = position;
    }

    /**
     * Shortcut for kind 2; the style int is carried in position.
     */
    public UiCallbackTask(TextView textView, Typeface typeface, int style) {
        this.kind = 2;
        this.target = textView;
        this.payload = typeface;
        this.position = style;
    }

}
