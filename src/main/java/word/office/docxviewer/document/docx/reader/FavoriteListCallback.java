/*
 * List-load listener whose mode picks which category page of the main activity receives a loaded
 * list. Each result carries a token n, which is compared with the activity's current loadToken so
 * that results of older requests are dropped. Modes 1 and 3 and the default also accept a stale
 * result while forceListUpdate is set. Mode 2 fills no page: it only sends message 1002 to the
 * activity's handler when the token matches and the list is non-empty.
 */
package word.office.docxviewer.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;
import word.office.pelrevik.document.docx.reader.MainActivity;

public final class FavoriteListCallback implements ListLoadListener {
    public final int mode;
    public final MainActivity activity;

    public FavoriteListCallback(final MainActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onListLoaded(final ArrayList arrayList, final int n) {
        // Example: with loadToken 5, a call carrying n 4 is ignored in mode 0 but still fills
        // category page 0 in mode 3 if forceListUpdate is true. Any mode outside 0 to 3 takes the
        // default branch and fills page 4 with third argument 1.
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
                final MainActivity activity = this.activity;
                if (activity.loadToken == n || activity.forceListUpdate) {
                    activity.applyCategoryResult(activity.categoryZeroPage, 0, 1, arrayList);
                    break;
                }
                break;
            }
            case 2: {
                final MainActivity activity = this.activity;
                if (activity.loadToken == n && arrayList.size() > 0) {
                    activity.handler.sendEmptyMessage(1002);
                    break;
                }
                break;
            }
            case 1: {
                final MainActivity activity = this.activity;
                if (activity.loadToken == n || activity.forceListUpdate) {
                    activity.applyCategoryResult(activity.categoryTwoPage, 2, 1, arrayList);
                    return;
                }
                break;
            }
            case 0: {
                final MainActivity activity = this.activity;
                if (activity.loadToken == n) {
                    activity.applyCategoryResult(activity.categoryFourPage, 4, 3, arrayList);
                    break;
                }
                break;
            }
        }
    }
}
