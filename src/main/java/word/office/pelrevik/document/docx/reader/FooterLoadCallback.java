/*
 * Receives a loaded list and passes it to MainActivity.applyCategoryResult only when the request
 * id matches the activity's current loadToken; a mismatched id means a newer load has started, and
 * the list is dropped. Type 0 targets categoryFourPage with arguments 4 and 3; any other type
 * targets categoryOnePage with arguments 1 and 3.
 */
package word.office.pelrevik.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;

public final class FooterLoadCallback implements ListLoadListener {
    public FooterLoadCallback(MainActivity mainActivity, int type) {
        this.type = type;
        this.activity = mainActivity;
    }

    @Override
    public final void onListLoaded(ArrayList data, int reqId) {
        boolean matches;
        switch (this.type) {
            case 0:
                MainActivity activity = this.activity;
                // The token is compared at delivery time, so only the response to the most recent
                // request is applied.
                matches = reqId == activity.loadToken;
                if (matches) {
                    activity.applyCategoryResult(activity.categoryFourPage, 4, 3, data);
                    break;
                }
                break;
            default:
                matches = reqId == this.activity.loadToken;
                if (matches) {
                    this.activity.applyCategoryResult(this.activity.categoryOnePage, 1, 3, data);
                    break;
                }
                break;
        }
    }

    public final int type;
    public final MainActivity activity;
}
