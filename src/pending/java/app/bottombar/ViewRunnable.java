/*
 * Runnable whose kind picks one action on a stored view: kind 0 requests a new layout, and any
 * other kind asks the input method service to show the soft keyboard for that view.
 */
package app.bottombar;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final View view;

    public ViewRunnable(View view, int r) {
        this.kind = r;
        this.view = view;
    }

    @Override
    public final void run() {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                int i2 = BottomAppBar.C0;
                view.requestLayout();
                return;
            default:
                // The context's input method service is looked up by name and cast; showSoftInput
                // is called with no flags.
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
                inputMethodManager.showSoftInput(view, 0);
                return;
        }
    }
}
