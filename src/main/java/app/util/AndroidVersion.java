/*
 * Each check compares Build.VERSION.SDK_INT with a platform version code, so it is true on that
 * release and every later one. The file also holds a null-tolerant status bar colour setter and a
 * lookup of the installed package's version name.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Window;

/** Android release checks and the app's version name. */
public final class AndroidVersion {

    private AndroidVersion() {
    }

    /** Android 10 and later: scoped storage, WRITE_EXTERNAL_STORAGE no longer grants writes. */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Android 11 and later: all-files access. */
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Android 13 and later: media read permissions instead of READ_EXTERNAL_STORAGE. */
    public static boolean isRecent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window != null) {
            // A null window is skipped silently, so callers need not check first.
            window.setStatusBarColor(color);
        }
    }

    public static String getVersionName(Context context) {
        try {
            // The lookup is for the app's own package. Flag 0 asks for no extra package details,
            // only the basic PackageInfo.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, callers get an empty string rather than an exception.
            return "";
        }
    }
}
