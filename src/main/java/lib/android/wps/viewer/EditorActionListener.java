/*
 * Passes the text view's current text to the activity's search method when the keyboard's search
 * action fires.
 */
package lib.android.wps.viewer;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final BaseWPSViewerActivity activity;

    public EditorActionListener(BaseWPSViewerActivity baseWPSViewerActivity) {
        this.activity = baseWPSViewerActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = textView.getText().toString();
            this.activity.search(text);
        }
        // Returning false leaves every action unconsumed, including search, so the default editor
        // handling still runs.
        return false;
    }

}
