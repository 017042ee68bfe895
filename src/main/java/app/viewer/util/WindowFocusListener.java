/*
 * Registered on the field's ViewTreeObserver. On the first window focus gain it calls
 * KeyboardHelper.showSoftInput and then removes itself. Focus losses before that are ignored.
 */
package app.viewer.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once the window of a dialog's input field gains focus, focuses the field and shows the soft
 * keyboard for it, one time.
 */
public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final View field;

    public WindowFocusListener(View field) {
        this.field = field;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            KeyboardHelper.showSoftInput(this.field);
            // Removing the listener inside the callback makes it one-shot. Otherwise the keyboard
            // would reappear every time the window regains focus.
            this.field.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
    }
}
