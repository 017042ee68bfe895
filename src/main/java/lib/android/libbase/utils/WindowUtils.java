/*
 * Sets a window's navigation bar button appearance through the WindowCompat insets controller of
 * its decor view. The one-argument overload always passes true.
 */
package lib.android.libbase.utils;

import android.view.Window;

import androidx.core.view.WindowCompat;

/** The navigation bar of a dialog's window. */
public final class WindowUtils {

    private WindowUtils() {
    }

    /** Draws the navigation bar's buttons dark, for a light window. */
    public static void configure(Window window) {
        configure(window, true);
    }

    /** Draws the navigation bar's buttons dark when light is set, else light. */
    public static void configure(Window window, boolean light) {
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(light);
    }
}
