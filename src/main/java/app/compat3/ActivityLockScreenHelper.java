/*
 * Lets the given ad activity show over the lock screen.
 */
package app.compat3;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class ActivityLockScreenHelper {

    public static void showOverLockScreen(InMobiAdActivity activity) {
        activity.setShowWhenLocked(true);
    }
}
