/*
 * Static helpers that read system state afresh on each call and cache nothing. getCountryCode
 * falls back step by step from telephony to the locale, and getCountry is the same call under
 * another name. getScreenWidth reads the system display metrics.
 */
package device;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/** The device facts that prices and layouts depend on: the user's country and the screen width. */
public final class AppInfo {

    private AppInfo() {
    }

    /** The SIM's country, else the network's, else the locale's, in upper case ("US"). */
    public static String getCountryCode(Context context) {
        String country = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getSimCountryIso();
            // An empty SIM value moves on to the country of the network the device is registered
            // on.
            if (TextUtils.isEmpty(country)) {
                country = telephony.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            // The first locale of the configuration decides, and it may carry no country.
            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        // Locale.ROOT keeps the upper-casing the same in every user locale. Null becomes an empty
        // string, so callers never get null.
        return country == null ? "" : country.toUpperCase(Locale.ROOT);
    }

    public static String getCountry(Context context) {
        return getCountryCode(context);
    }

    public static int getScreenWidth() {
        // Uses the system resources, so the value depends on no activity or window context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
