package com.google.android.play.core.assetpacks;

import android.util.Log;

import com.google.android.play.core.common.LocalTestingException;

/**
 * Stand-in for Play Core's asset pack service connection (an internal class of the asset delivery
 * library, which this build does not have). There is no Play Store here to deliver asset packs, so
 * no service is bound: a notice that a module has completed reaches no one and is logged.
 */
public final class w0_2 {
    /** The asset pack service's log. */
    public static final Logger i = new Logger();

    /** Tells the asset pack service that the module of the session has reached the status. */
    public void k(int sessionId, int status, String moduleName) throws LocalTestingException {
        Log.w("AssetPackService", "No asset pack service bound: module " + moduleName + " of session "
                + sessionId + " reached status " + status);
    }

    public static final class Logger {
        public void e(String message, Object[] args) {
            Log.e("AssetPackService", String.format(message, args));
        }
    }
}
