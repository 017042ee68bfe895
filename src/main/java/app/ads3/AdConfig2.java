package app.ads3;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.config.AppConfig;
import debug.DebugLogger;
import prefs.PreferenceReader;
import strings.StringDecoder;

import com.google.android.tools.h_2;

import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

public final class AdConfig2 {
    public static long getAdIntervalMillis(Activity activity) {
        if (AppConfig.getInstance(activity).openDebug) {
            if (SubscriptionPrefs.getInstance().isGroupB()) {
                return ad.AdConfig2.getInstance(activity).fullIntervalTimeB;
            }
            return ad.AdConfig2.getInstance(activity).fullIntervalTimeO;
        }
        int count = h_2.b();
        StringDecoder.decode("", "");
        DebugLogger.log();
        long interval = count > 0 ? 30000L : 60000L;
        String key;
        String keySalt;
        if (count > 0) {
            key = "A3UtbAZpWnQtcgZhFl89aSplEWICeTUxQzI=";
            keySalt = "pXx9SzzB";
        } else {
            key = "P3VVbDppXnQtchphI188aTllCm8FaTNpKV9BMzI=";
            keySalt = "2vBlGpOg";
        }
        // A stored value, when present, overrides the default interval
        String storedValue = PreferenceReader.getString(StringDecoder.decode(key, keySalt).concat(""), "");
        if (!TextUtils.isEmpty(storedValue)) {
            try {
                interval = Long.parseLong(storedValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return interval;
    }

    public static String getPolicyUrl(FragmentActivity activity) {
        String fallback = defaultValue;
        if (activity == null) {
            return fallback;
        }
        if (AppConfig.getInstance(activity).openDebug) {
            String debugConfig = AppConfig.getInstance(activity).splashAdConfig;
            if (TextUtils.isEmpty(debugConfig)) {
                StringDecoder.decode("",
                        "");
                DebugLogger.log();
                return fallback;
            }
            StringDecoder.decode("", "");
            DebugLogger.log();
            return debugConfig;
        }
        String storedValue = PreferenceReader.getString(StringDecoder.decode("", ""), "");
        StringDecoder.decode("", "");
        DebugLogger.log();
        return !TextUtils.isEmpty(storedValue) ? storedValue : fallback;
    }

    public static final String defaultValue = StringDecoder.decode("",
            "");
}
