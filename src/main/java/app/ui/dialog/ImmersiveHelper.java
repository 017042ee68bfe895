/*
 * Hides the status and navigation bars of a dialog's window through the AndroidX compat
 * controller, so the calls work across API levels.
 */
package app.ui.dialog;

import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** Full-screen dialogs: the system bars hide and come back for a swipe. */
public final class ImmersiveHelper {

    private ImmersiveHelper() {
    }

    public static void hideSystemBars(Window window) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // Set before hiding, so a swipe brings the bars back only briefly before they hide again.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }
}
