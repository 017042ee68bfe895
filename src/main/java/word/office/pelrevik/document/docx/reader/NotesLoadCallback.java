/*
 * Receives a loaded list and hands it to MainActivity.applyCategoryResult only when the request id
 * equals the activity's current loadToken, so stale responses are dropped. Type 0 targets
 * categoryFivePage with arguments 5 and 2; any other type targets categoryTwoPage with arguments 2
 * and 3.
 */
package word.office.pelrevik.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;

public final class NotesLoadCallback implements ListLoadListener {
    public NotesLoadCallback(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onListLoaded(ArrayList list, int reqId) {
        switch (this.type) {
            case 0:
                MainActivity activity = this.activity;
                // The check runs at delivery time against the activity's latest token.
                boolean matches = reqId == activity.loadToken;
                if (matches) {
                    activity.applyCategoryResult(activity.categoryFivePage, 5, 2, list);
                }
                break;
            default:
                boolean matches2 = reqId == this.activity.loadToken;
                if (matches2) {
                    this.activity.applyCategoryResult(this.activity.categoryTwoPage, 2, 3, list);
                }
                break;
        }
    }

    public final int type;
    public final MainActivity activity;
}
