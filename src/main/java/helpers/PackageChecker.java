/*
 * Asks the package manager for the package's info and treats success as installed.
 */
package helpers;

import android.content.Context;
import android.content.pm.PackageManager;

/** Tells whether an app stands on the device, by its package name. */
public final class PackageChecker {

    private PackageChecker() {
    }

    public static boolean isInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
