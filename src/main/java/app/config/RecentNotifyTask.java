/*
 * Two constructors fill the same generic fields for different jobs. The constructor that takes a
 * FileListManager and a ListLoadListener stores the manager in payload and the listener in target.
 * Kind 0 or 1 then sends the recent fileList entries with mime code 5 or 1, sorted with code 101.
 * The constructor that takes a w0_2 fixes kind at 2, so run calls k on that object with the
 * position, 4 and the module name. A LocalTestingException is logged through w0_2.i rather than
 * thrown.
 */
package app.config;

import com.google.android.play.core.assetpacks.w0_2;
import com.google.android.play.core.common.LocalTestingException;

import java.util.ArrayList;
import java.util.Iterator;

import app.listener.ListLoadListener;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class RecentNotifyTask implements Runnable {

    /**
     * Decides how payload and target are cast in run, so it must match the constructor that was
     * used or the casts fail.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    public final int position;

    /**
     * Pass kind 0 or 1 here; any other value reaches the default branch, which casts target to
     * w0_2.
     */
    public RecentNotifyTask(FileListManager store, ListLoadListener callback, int position, int kind) {
        this.kind = kind;
        this.payload = store;
        this.target = callback;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList<DocxFileInfo> filteredList;
        switch (kind) {
            case 0:
                filteredList = new ArrayList<>();
                filteredList.addAll(((FileListManager) this.payload).fileList);
                ArrayList<DocxFileInfo> recentList = new ArrayList<>();
                Iterator<DocxFileInfo> it = filteredList.iterator();
                while (it.hasNext()) {
                    DocxFileInfo file = it.next();
                    if (file.getMimeType() == 5 && file.isRecent()) {
                        recentList.add(file);
                    }
                }
                // The filtered list replaces the copy, so only matching entries are sorted and
                // delivered.
                filteredList = recentList;
                FileListManager.sortFiles(101, filteredList);
                ((ListLoadListener) this.target).onListLoaded(filteredList, this.position);
                break;
            case 1:
                filteredList = new ArrayList<>();
                filteredList.addAll(((FileListManager) this.payload).fileList);
                ArrayList<DocxFileInfo> recentWordFiles = new ArrayList<>();
                Iterator<DocxFileInfo> it2 = filteredList.iterator();
                while (it2.hasNext()) {
                    DocxFileInfo file2 = it2.next();
                    if (file2.getMimeType() == 1 && file2.isRecent()) {
                        recentWordFiles.add(file2);
                    }
                }
                // Same steps as kind 0, with mime code 1 in place of 5.
                filteredList = recentWordFiles;
                FileListManager.sortFiles(101, filteredList);
                ((ListLoadListener) this.target).onListLoaded(filteredList, this.position);
                break;
            default:
                w0_2 assetPackService = (w0_2) this.target;
                try {
                    assetPackService.k(this.position, 4, (String) this.payload);
                    break;
                } catch (LocalTestingException e) {
                    w0_2.i.e("notifyModuleCompleted failed", new Object[]{e});
                    break;
                }
        }
    }

    /**
     * Sets kind to 2 so that run takes the default branch; pos becomes the first argument of k,
     * and moduleName is stored in payload as a String.
     */
    public RecentNotifyTask(w0_2 assetPackService, int pos, String moduleName) {
        this.kind = 2;
        this.target = assetPackService;
        this.position = pos;
        this.payload = moduleName;
    }
}
