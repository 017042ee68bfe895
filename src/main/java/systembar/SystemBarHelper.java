/*
 * Turns off the contrast scrims that the platform may draw behind the status and navigation bars.
 */
package systembar;

import android.view.Window;

/** Keeps the system bars as transparent as the screens draw them (Android 10 and later). */
public final class SystemBarHelper {

    private SystemBarHelper() {
    }

    public static void applyWindow(Window window) {
        // A null window is skipped rather than failing.
        if (window != null) {
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }
    }
}
