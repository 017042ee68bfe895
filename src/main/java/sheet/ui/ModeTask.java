/*
 * Runs one of two deferred jobs chosen by kind. Kind 0 sets a bottom sheet behavior's state to
 * value; any other kind collects recent files and passes them, with value, to a listener. target
 * and payload are cast according to kind, so a mismatch throws ClassCastException when run.
 */
package sheet.ui;

import app.config.FileListManager;

import app.listener.ListLoadListener;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Iterator;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class ModeTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final int value;
    public final Object target;

    public ModeTask(Object target, int value, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((BottomSheetBehavior) target).setState(value);
                break;
            default:
                FileListManager fileListManager = (FileListManager) target;
                int toreport = value;
                ListLoadListener listLoadListener = (ListLoadListener) payload;
                ArrayList<DocxFileInfo> allFiles = new ArrayList();
                ArrayList<DocxFileInfo> recentFiles = new ArrayList();
                // Scans a copy of fileList, so the filter never iterates the manager's own list.
                allFiles.addAll(fileListManager.fileList);
                Iterator<DocxFileInfo> it = allFiles.iterator();
                while (it.hasNext()) {
                    DocxFileInfo docxFileInfo = (DocxFileInfo) it.next();
                    // Keeps entries whose getMimeType() is 3 and that are recent; if none match,
                    // the listener still gets an empty list.
                    if (docxFileInfo.getMimeType() == 3 && docxFileInfo.isRecent()) {
                        recentFiles.add(docxFileInfo);
                    }
                }
                FileListManager.sortFiles(101, recentFiles);

                listLoadListener.onListLoaded(recentFiles, toreport);
                break;
        }
    }
}
