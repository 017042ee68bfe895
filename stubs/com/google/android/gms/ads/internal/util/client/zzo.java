/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

/** The SDK's log: h(level) asks whether that level is on. */
public final class zzo {
    private zzo() {
    }

    public static boolean h(int level) {
        return Log.isLoggable("Ads", level);
    }

    /** Whether debug logging is on. */
    public static boolean d() {
        return h(Log.DEBUG);
    }

    public static void b(String message) {
        Log.d("Ads", message);
    }
}
