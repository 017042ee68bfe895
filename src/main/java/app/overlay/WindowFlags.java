package app.overlay;

import android.app.Activity;

/**
 * setShowWhenLocked exists only from API level 27.
 */
public final class WindowFlags {
    /** Lets the activity be shown over the lock screen. */
    public static void showOverLockScreen(Activity activity) {
        activity.setShowWhenLocked(true);
    }
}
