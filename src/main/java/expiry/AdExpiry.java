/*
 * Returns minutes converted to milliseconds from one of two sources, chosen by the debug flag.
 */
package expiry;

import android.content.Context;

import ad.AdConfig2;
import app.config.AppConfig;
import prefs.PreferenceReader;

/** How long a loaded app-open ad stays fresh: the debug screen's minutes, else the remote config's (5 by default). */
public final class AdExpiry {
    private AdExpiry() {
    }

    public static long getExpiryMillis(Context context) {
        if (AppConfig.getInstance(context).openDebug) {
            // 60000L makes the product a long, so large minute values do not overflow int.
            return AdConfig2.getInstance(context).openAdLoadExpiredTime * 60000L;
        }
        // The default of 5 gives 300000 ms; the 1000L factor promotes the product to long.
        return PreferenceReader.getInt(context, null, "ad_load_openAd_expired_time", 5) * 60 * 1000L;
    }
}
