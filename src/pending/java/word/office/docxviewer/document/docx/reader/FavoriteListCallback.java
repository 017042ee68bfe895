package word.office.docxviewer.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;

/**
 * Unlike the other callbacks, most modes here also accept stale results when forceListUpdate is
 * set.
 */
public final class FavoriteListCallback implements ListLoadListener {
    public final int mode;
    public final MainActivity activity;

    public FavoriteListCallback(final MainActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onListLoaded(final ArrayList arrayList, final int n) {
        switch (this.mode) {
            default: {
                final MainActivity activity = this.activity;
                if (activity.loadRequestId == n || activity.forceListUpdate) {
                    activity.updateFileList(activity.fifthTabFiles, 4, 1, arrayList);
                    break;
                }
                break;
            }
            case 3: {
                final MainActivity activity2 = this.activity;
                if (activity2.loadRequestId == n || activity2.forceListUpdate) {
                    activity2.updateFileList(activity2.firstTabFiles, 0, 1, arrayList);
                    break;
                }
                break;
            }
            // Mode 2 does not fill a list; it only signals the handler with message 1002 when the
            // current load returns any files.
            case 2: {
                final MainActivity activity3 = this.activity;
                if (activity3.loadRequestId == n && arrayList.size() > 0) {
                    activity3.handler.sendEmptyMessage(1002);
                    break;
                }
                break;
            }
            case 1: {
                final MainActivity activity4 = this.activity;
                if (activity4.loadRequestId == n || activity4.forceListUpdate) {
                    activity4.updateFileList(activity4.thirdTabFiles, 2, 1, arrayList);
                    return;
                }
                break;
            }
            // Mode 0 takes only the current request, ignoring forceListUpdate.
            case 0: {
                final MainActivity activity5 = this.activity;
                if (activity5.loadRequestId == n) {
                    activity5.updateFileList(activity5.fifthTabFiles, 4, 3, arrayList);
                    break;
                }
                break;
            }
        }
    }
}
