/*
 * When the watched view gains focus, sets the shared scroll tracker offset to -1 with a false
 * flag; losing focus does nothing.
 */
package lib.android.wps.viewer;

import android.view.View;

import app.edit.ScrollTracker;

public final class EditFocusListener implements android.view.View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ScrollTracker.getInstance().updateOffset(-1L, false);
        }
    }

}
