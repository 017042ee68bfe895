/*
 * Two setClickAction overloads install a click listener; one adapts a Kotlin function so that
 * Kotlin callers can pass a lambda. Two methods hide or show the keyboard through
 * InputMethodManager. Each looks the manager up from the view's context on every call and does
 * nothing if there is none.
 */
package app.viewer.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import kotlin.jvm.functions.Function1;

/**
 * The soft keyboard of a view, and the click actions of views. A click action is either a
 * function of the clicked view or a View.OnClickListener.
 */
public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    public static void setClickAction(View view, Function1<? super View, ?> action) {
        // The method reference adapts invoke to OnClickListener. Whatever the function returns is
        // discarded.
        view.setOnClickListener(action::invoke);
    }

    public static void setClickAction(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** Hides the soft keyboard that view's window shows. */
    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The window token ties the request to the window that holds the view. Flag 0 sets no
            // extra hide conditions.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses view and shows the soft keyboard for it. */
    public static void showSoftInput(View view) {
        // Focus is requested first because the input method manager shows the keyboard only for
        // the view that has focus.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_IMPLICIT marks the request as not made explicitly by the user.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
