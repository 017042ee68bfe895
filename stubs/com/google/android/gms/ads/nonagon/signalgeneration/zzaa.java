/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.util.Log;
import android.util.Pair;

/** Reports a signal-generation event with its named values; no server hears it here, so it goes to the log. */
public final class zzaa {
    private zzaa() {
    }

    @SafeVarargs
    public static void d(Object reporter, String event, Pair<String, String>... values) {
        StringBuilder line = new StringBuilder(event);
        for (Pair<String, String> value : values) {
            line.append(' ').append(value.first).append('=').append(value.second);
        }
        Log.d("Ads", line.toString());
    }
}
