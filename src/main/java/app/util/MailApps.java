/*
 * Singleton with one check per mail package. Each check passes a fixed package name and the
 * context to PackageChecker.isInstalled and returns its answer at the time of the call.
 */
package app.util;

import android.content.Context;

import helpers.PackageChecker;

/** Which mail apps stand on the device, so that feedback goes to one of them directly. */
public final class MailApps {
    /**
     * Created eagerly. The class holds no state, so sharing one instance costs nothing.
     */
    private static final MailApps INSTANCE = new MailApps();

    public static MailApps getInstance() {
        return INSTANCE;
    }

    public boolean isGmailInstalled(Context context) {
        return PackageChecker.isInstalled("com.google.android.gm", context);
    }

    public boolean isEmailInstalled(Context context) {
        return PackageChecker.isInstalled("com.android.email", context);
    }
}
