/*
 * List-load listener whose mode selects the target category page: mode 0 fills page 4, mode 1
 * fills page 1, and any other mode fills page 3, each through applyCategoryResult. Every branch
 * applies the list only when n equals the activity's loadToken. forceListUpdate is never
 * consulted, so a stale result is always ignored.
 */
package word.office.docxviewer.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;
import word.office.pelrevik.document.docx.reader.MainActivity;

public final class RecentListCallback implements ListLoadListener {
    public final int mode;
    public final MainActivity activity;

    public RecentListCallback(final MainActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onListLoaded(final ArrayList arrayList, final int n) {
        // Example: mode 7 falls to the default branch and, if its token matches, fills page 3 with
        // third argument 3.
        switch (this.mode) {
            default: {
                final MainActivity activity = this.activity;
                if (activity.loadToken == n) {
                    activity.applyCategoryResult(activity.categoryThreePage, 3, 3, arrayList);
                    break;
                }
                break;
            }
            case 1: {
                final MainActivity activity = this.activity;
                if (activity.loadToken == n) {
                    activity.applyCategoryResult(activity.categoryOnePage, 1, 3, arrayList);
                    return;
                }
                break;
            }
            case 0: {
                final MainActivity activity = this.activity;
                if (activity.loadToken == n) {
                    activity.applyCategoryResult(activity.categoryFourPage, 4, 2, arrayList);
                    return;
                }
                break;
            }
        }
    }
}
