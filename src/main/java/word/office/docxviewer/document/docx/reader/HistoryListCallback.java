/*
 * List-load listener with two modes. Mode 0 sends a loaded list to category page 5, and any other
 * mode sends it to page 2, each with a different third argument to applyCategoryResult. Only mode
 * 0 also accepts a result whose token n no longer matches loadToken while forceListUpdate is set.
 * The other mode drops such stale results.
 */
package word.office.docxviewer.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;
import word.office.pelrevik.document.docx.reader.MainActivity;

public final class HistoryListCallback implements ListLoadListener {
    public final int mode;
    public final MainActivity activity;

    public HistoryListCallback(final MainActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onListLoaded(final ArrayList arrayList, final int n) {
        switch (this.mode) {
            default: {
                final MainActivity activity = this.activity;
                if (activity.loadToken == n) {
                    activity.applyCategoryResult(activity.categoryTwoPage, 2, 2, arrayList);
                    break;
                }
                break;
            }
            case 0: {
                final MainActivity activity = this.activity;
                if (activity.loadToken == n || activity.forceListUpdate) {
                    activity.applyCategoryResult(activity.categoryFivePage, 5, 1, arrayList);
                    return;
                }
                break;
            }
        }
    }
}
