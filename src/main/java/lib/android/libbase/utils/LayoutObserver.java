/*
 * Holds a view and a Listener. Once the Listener is added as a global layout listener, each layout
 * pass compares the window's visible frame with the root view's height, and the callback runs only
 * when the keyboard state flips.
 */
package lib.android.libbase.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.functions.UnaryFunction;

/**
 * Watches a screen's content view and tells the screen when the soft keyboard opens or closes:
 * the keyboard counts as open while it covers more than a quarter of the content's height.
 */
public final class LayoutObserver {

    public View view;
    public Listener listener;

    public static final class Listener implements ViewTreeObserver.OnGlobalLayoutListener {

        public final View view;
        public final UnaryFunction<Boolean, ?> callback;
        public boolean keyboardShown;

        public Listener(View view, UnaryFunction<Boolean, ?> callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            view.getWindowVisibleDisplayFrame(visible);
            int height = view.getRootView().getHeight();
            // Example: root height 2000 and visible bottom 1200 leave 800 covered, more than 500,
            // so the keyboard counts as shown. A zero height, before layout, never counts as
            // shown.
            boolean shown = height > 0 && height - visible.bottom > height / 4;
            // Reporting only changes keeps repeated layout passes from calling back with the same
            // state.
            if (shown != keyboardShown) {
                keyboardShown = shown;
                callback.invoke(shown);
            }
        }
    }
}
