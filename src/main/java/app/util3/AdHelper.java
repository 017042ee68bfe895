/*
 * Singleton flag: markShowing sets showing and markClosed clears it. The field is volatile, so a
 * change made on one thread is seen at once on others.
 */
package app.util3;

import android.content.Context;

/** Knows whether a full-screen ad is on show, from the moment it is shown until it closes or fails. */
public final class AdHelper {
    private static final AdHelper INSTANCE = new AdHelper();

    public volatile boolean showing;

    public static AdHelper getInstance() {
        return INSTANCE;
    }

    public void markShowing(Context context) {
        showing = true;
    }

    public void markClosed(Context context) {
        showing = false;
    }
}
