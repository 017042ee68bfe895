/*
 * Listener that hands a loaded list to category page 0 of the main activity with third argument 2.
 * It does so only when the token n equals the activity's current loadToken, so results of
 * superseded loads are dropped.
 */
package word.office.docxviewer.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.ui.w.HomeListSubscribeEntryView;

public final class HomeListCallback implements ListLoadListener, HomeListSubscribeEntryView.Listener {
    public final MainActivity activity;

    public HomeListCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(final ArrayList arrayList, final int n) {
        final MainActivity activity = this.activity;
        if (activity.loadToken == n) {
            activity.applyCategoryResult(activity.categoryZeroPage, 0, 2, arrayList);
        }
    }
}
