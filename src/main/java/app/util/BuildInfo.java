/*
 * Reads FLAG_DEBUGGABLE from the running app's ApplicationInfo, so the answer follows the
 * installed package's debuggable flag.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** How this copy of the app was built, for the system info that feedback mails carry. */
public final class BuildInfo {

    private BuildInfo() {
    }

    /** "debug" for a debuggable build, "release" otherwise. */
    public static String getBuildType(Context context) {
        // The bitwise AND isolates the one flag among all the application flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "release";
    }
}
