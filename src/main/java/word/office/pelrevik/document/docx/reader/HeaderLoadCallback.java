/*
 * Receives a loaded list and forwards it to MainActivity.applyCategoryResult only when the request
 * id equals the activity's current loadToken, which drops responses to older requests. Type 0
 * targets categoryFourPage with arguments 4 and 2; every other type targets categoryOnePage with
 * arguments 1 and 2.
 */
package word.office.pelrevik.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;

public final class HeaderLoadCallback implements ListLoadListener {
    public HeaderLoadCallback(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onListLoaded(ArrayList data, int reqId) {
        boolean matches;
        switch (this.type) {
            case 0:
                MainActivity activity = this.activity;
                // A result whose id no longer matches loadToken leaves the page untouched.
                matches = reqId == activity.loadToken;
                if (matches) {
                    activity.applyCategoryResult(activity.categoryFourPage, 4, 2, data);
                    break;
                }
                break;
            default:
                matches = reqId == this.activity.loadToken;
                if (matches) {
                    this.activity.applyCategoryResult(this.activity.categoryOnePage, 1, 2, data);
                    break;
                }
                break;
        }
    }

    public final int type;
    public final MainActivity activity;
}
