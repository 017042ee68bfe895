/*
 * hasPermission returns ActivityCompat.shouldShowRequestPermissionRationale unchanged, so it never
 * checks whether the permission is granted. It is also false before the permission has ever been
 * requested.
 */
package app.window;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** After a permission was refused: whether the screen may still explain and ask again. */
public final class WindowPermissions {

    private WindowPermissions() {
    }

    /** False once the user has refused for good: only the app's settings can grant it then. */
    public static boolean hasPermission(String permission, Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
