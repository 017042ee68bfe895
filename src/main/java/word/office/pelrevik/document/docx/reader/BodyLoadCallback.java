/*
 * Receives a loaded list and passes it to MainActivity.applyCategoryResult only when the request
 * id equals the activity's current loadToken, so results from an outdated request are dropped.
 * Type 0 routes the list to categoryFivePage with arguments 5 and 1; any other type routes it to
 * categoryTwoPage with arguments 2 and 1.
 */
package word.office.pelrevik.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;

public final class BodyLoadCallback implements ListLoadListener {
    public BodyLoadCallback(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onListLoaded(ArrayList dataList, int targetObjectId) {
        boolean matches;
        // Only 0 is special-cased, so a type of 1 or 7 both end up at the categoryTwoPage branch.
        switch (this.type) {
            case 0:
                MainActivity activity = this.activity;
                // loadToken is read when the callback fires rather than when the request was made,
                // so any newer request issued in between makes this result stale.
                int target = activity.loadToken;
                matches = target == targetObjectId;
                if (matches) {
                    if (target == targetObjectId) {
                        activity.applyCategoryResult(activity.categoryFivePage, 5, 1, dataList);
                        break;
                    }
                }
                break;
            default:
                matches = targetObjectId == this.activity.loadToken;
                if (matches) {
                    this.activity.applyCategoryResult(this.activity.categoryTwoPage, 2, 1, dataList);
                    break;
                }
                break;
        }
    }

    public final MainActivity activity;
    public final int type;
}
