/*
 * A Runnable that dispatches on kind to three jobs, casting owner, items and listener to whatever
 * each job needs. Kind 0 goes through a list of removed files. For each one it clears the recent
 * state inside a FileListManager, removes it from allFiles, reports it to a Callback, and queues a
 * BackgroundTask to save the change. Kind 1 calls a growing series of zap methods as the host's
 * state number rises. Any other kind forwards a String and a Bundle to an ExtraHost's callback.
 */
package app.config;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.M_2;
import com.google.android.gms.common.api.internal.zap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import word.office.pelrevik.document.docx.reader.Callback;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

import app.browser.ExtraHost;

import app.executor2.TaskExecutor;

public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object items;
    public final Object listener;

    public CallbackTask(int type, Object ownerObject, Object itemsObject, Object listenerObject) {
        this.kind = type;
        this.owner = ownerObject;
        this.items = itemsObject;
        this.listener = listenerObject;
    }

    public final void run() {
        int type = this.kind;
        Object listenerObject = this.listener;
        Object itemsObject = this.items;
        Object ownerObject = this.owner;
        switch (type) {
            case 0:
                ArrayList removedFiles = (ArrayList) itemsObject;
                // Iterates a copy of the passed list, so changes to that list during the loop do
                // not disturb it.
                Iterator it = new ArrayList(removedFiles).iterator();
                while (it.hasNext()) {
                    DocxFileInfo fileInfo = (DocxFileInfo) it.next();
                    FileListManager fileListManager = (FileListManager) ownerObject;
                    // Matching relies on DocxFileInfo.equals. The passed object is the one that
                    // gets cleared, and it is then written into fileList at the matched index.
                    if (fileListManager.fileList.contains(fileInfo)) {
                        List<DocxFileInfo> list = fileListManager.fileList;
                        int indexOf = list.indexOf(fileInfo);
                        fileInfo.setRecent(false);
                        fileInfo.setRecentData(0);
                        if (indexOf >= 0) {
                            try {
                                // Checking the bounds again and catching exceptions stops a list
                                // that changed after indexOf from aborting the loop.
                                if (indexOf < list.size()) {
                                    list.set(indexOf, fileInfo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    ArrayList<DocxFileInfo> allFiles = fileListManager.allFiles;
                    if (allFiles.contains(fileInfo)) {
                        // The file is removed from allFiles whether or not it was found in
                        // fileList.
                        allFiles.remove(fileInfo);
                    }
                    ((Callback) listenerObject).onRecentRemoved(fileInfo);
                    Context context = fileListManager.context;
                    // Queues BackgroundTask kind 0, which updates or inserts this file's recent
                    // and favorite record using the manager's context.
                    TaskExecutor.getInstance().execute(new BackgroundTask(0, fileInfo, context));
                }
                return;
            case 1:
                zap lifecycleCallback = (zap) itemsObject;
                M_2 lifecycleHost = (M_2) ownerObject;
                int state = lifecycleHost.b;
                // Each threshold adds one more call. For example, state 3 calls e, i and g in that
                // order, while a state of 0 or below calls none.
                if (state > 0) {
                    Bundle bundle = lifecycleHost.c;
                    // A missing saved Bundle passes null instead of skipping the call.
                    lifecycleCallback.e(bundle != null ? bundle.getBundle((String) listenerObject) : null);
                }
                if (lifecycleHost.b >= 2) {
                    lifecycleCallback.i();
                }
                if (lifecycleHost.b >= 3) {
                    lifecycleCallback.g();
                }
                if (lifecycleHost.b >= 4) {
                    lifecycleCallback.j();
                }
                if (lifecycleHost.b >= 5) {
                    lifecycleCallback.f();
                    return;
                }
                return;
            default:
                ((ExtraHost) ownerObject).callback.extraCallback((String) itemsObject, (Bundle) listenerObject);
                return;
        }
    }
}
