/*
 * Turns a stored hour count into a lifetime in milliseconds.
 */
package app.logs;

import android.content.Context;

import prefs.PreferenceReader;

/** How long the recorded values of the ad units stay good: the remote config's hours (24 by default). */
public final class AdValueExpiry {
    private AdValueExpiry() {
    }

    public static long getExpireInterval(Context context) {
        // The default 24 gives 24 * 60 * 60 * 1000 = 86,400,000 ms; the 1000L makes the last
        // product a long.
        return PreferenceReader.getInt(context, null, "ad_value_expired_time", 24) * 60 * 60 * 1000L;
    }
}
