package word.office.docxviewer.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;
import word.office.pelrevik.document.docx.reader.MainActivity;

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
                if (activity.loadToken == n || activity.forceListUpdate) {
                    activity.applyCategoryResult(activity.categoryFourPage, 4, 1, arrayList);
                    break;
                }
                break;
            }
            case 3: {
                final MainActivity activity2 = this.activity;
                if (activity2.loadToken == n || activity2.forceListUpdate) {
                    activity2.applyCategoryResult(activity2.categoryZeroPage, 0, 1, arrayList);
                    break;
                }
                break;
            }
            // Mode 2 does not fill a list; it only signals the handler with message 1002 when the
            // current load returns any files.
            case 2: {
                final MainActivity activity3 = this.activity;
                if (activity3.loadToken == n && arrayList.size() > 0) {
                    activity3.handler.sendEmptyMessage(1002);
                    break;
                }
                break;
            }
            case 1: {
                final MainActivity activity4 = this.activity;
                if (activity4.loadToken == n || activity4.forceListUpdate) {
                    activity4.applyCategoryResult(activity4.categoryTwoPage, 2, 1, arrayList);
                    return;
                }
                break;
            }
            // Mode 0 takes only the current request, ignoring forceListUpdate.
            case 0: {
                final MainActivity activity5 = this.activity;
                if (activity5.loadToken == n) {
                    activity5.applyCategoryResult(activity5.categoryFourPage, 4, 3, arrayList);
                    break;
                }
                break;
            }
        }
    }
}
