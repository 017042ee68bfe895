/*
 * List-load listener with two modes. Mode 0 fills category page 5, and any other mode fills page
 * 3, each via applyCategoryResult with a different third argument. The default mode accepts a
 * result when its token n equals loadToken or when forceListUpdate is set. Mode 0 requires the
 * token match.
 */
package word.office.docxviewer.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;
import word.office.pelrevik.document.docx.reader.MainActivity;

public final class TrashListCallback implements ListLoadListener {
    public final int mode;
    public final MainActivity activity;

    public TrashListCallback(final MainActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onListLoaded(final ArrayList arrayList, final int n) {
        switch (this.mode) {
            default: {
                final MainActivity activity = this.activity;
                if (activity.loadToken == n || activity.forceListUpdate) {
                    activity.applyCategoryResult(activity.categoryThreePage, 3, 1, arrayList);
                    break;
                }
                break;
            }
            case 0: {
                final MainActivity activity = this.activity;
                if (activity.loadToken == n) {
                    activity.applyCategoryResult(activity.categoryFivePage, 5, 3, arrayList);
                    return;
                }
                break;
            }
        }
    }
}
