/*
 * Hides the soft keyboard for a view through the system InputMethodManager, then drops the view's
 * focus.
 */
package input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The soft keyboard. */
public final class InputHelper {
    private InputHelper() {
    }

    /** Puts the keyboard away from a view that holds it. */
    public static void hideSoftInput(Context context, View view) {
        // A null view has no window token to hide the keyboard from, so nothing happens.
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Focus is cleared even when no InputMethodManager was returned.
        view.clearFocus();
    }
}
