/*
 * Mode 0 requests focus for the search view's field k, sends an accessibility event when focus is
 * granted, then asks for the soft keyboard. When A is set and a window insets controller is
 * available, the request goes through that controller; otherwise it goes through
 * InputMethodManager. Any other mode just calls j() on the search view.
 */
package app.ui.anim2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.google.android.material.search.SearchView;

import app.view.ViewCompat;
import app.view.WindowInsetsController2;

public final class SearchFocusTask implements Runnable {
    public final int mode;
    public final SearchView searchView;

    public SearchFocusTask(SearchView searchView, int mode) {
        this.mode = mode;
        this.searchView = searchView;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                SearchView searchView = this.searchView;
                View editText = searchView.k;
                if (editText.requestFocus())
                    editText.sendAccessibilityEvent(8);

                if (searchView.A) {
                    WindowInsetsController2 controller = ViewCompat.getWindowInsetsController(editText);
                    if (controller != null) {
                        controller.impl.show(8);
                        // Returning here skips the InputMethodManager request below, so the
                        // keyboard is shown through only one path.
                        return;
                    }
                }

                // Reached when A is false or no insets controller exists for the view.
                InputMethodManager manager = ContextCompat.getSystemService(editText.getContext(), InputMethodManager.class);
                manager.showSoftInput(editText, 1);
                break;
            }

            default: {
                this.searchView.j();
                break;
            }
        }
    }
}
