/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.internal.ads;

import android.util.Log;

/** The SDK's error log. */
public final class zzea {
    private zzea() {
    }

    public static void zzf(String tag, String message) {
        Log.e(tag, message);
    }
}
