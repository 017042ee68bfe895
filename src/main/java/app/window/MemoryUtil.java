/*
 * isLowRamDevice treats a null ActivityManager as not low-RAM; otherwise it returns the platform's
 * own flag.
 */
package app.window;

import android.app.ActivityManager;

/** Device memory facts that size buffers and pools. */
public final class MemoryUtil {
    private MemoryUtil() {
    }

    public static boolean isLowRamDevice(ActivityManager activityManager) {
        return activityManager != null && activityManager.isLowRamDevice();
    }
}
