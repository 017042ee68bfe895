package app.rate;

import app.util.LocaleUtils;

import app.config.AppConfig;

import app.ads3.AdLifecycleTracker;

import app.rate2.RateDialog;

import analytics.Tracker;

import strings.StringDecoder;

import prefs.PreferenceReader;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONObject;

public final class RateManager {
    public static final String TERTIARY_KEY_NAME;
    public static final String SECONDARY_KEY_NAME;
    public static final String PRIMARY_KEY_NAME;
    public static final String QUATERNARY_KEY_NAME;

    public static String currentScene = "";
    public static boolean dialogVisible = false;
    public static boolean isRateEnabled = false;
    public static boolean ratingSubmitted = false;
    public static boolean feedbackShown = false;
    public static boolean dialogShowing = false;

    static {
        PRIMARY_KEY_NAME = StringDecoder.decode("", "");
        SECONDARY_KEY_NAME = StringDecoder.decode("", "");
        TERTIARY_KEY_NAME = StringDecoder.decode("", "");
        QUATERNARY_KEY_NAME = StringDecoder.decode("", "");
    }

    // Checks if the given locale is on the exclusion list.
    // Excluded locales return true, meaning rate is NOT available for them.
    public static boolean isLocaleExcluded(Locale locale) {
        if (locale != null) {
            try {
                String country = locale.getCountry();
                String language = locale.getLanguage();

                if (!TextUtils.isEmpty(country) && country.equalsIgnoreCase(
                        StringDecoder.decode("", ""))) {
                    return true;
                }

                if (!TextUtils.isEmpty(language) &&
                        language.toLowerCase().startsWith(
                                StringDecoder.decode("", ""))) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // Determines if rating is blocked for the current locale.
    // A configuration flag can turn the locale check off.
    public static boolean isRateBlocked(Context context) {
        boolean skipLocaleCheck;

        if (AppConfig.getInstance(context).openDebug) {
            skipLocaleCheck = AppConfig.getInstance(context).allowIndonesiaRate;
        } else {
            String allowKey = StringDecoder.decode("", "");
            String configJson = null;
            boolean foundInRemote = false;

            skipLocaleCheck = false;

            // Try the cached remote configuration first
            if (PreferenceReader.isConfigLoaded(context)) {
                try {
                    String configName = null;
                    if (TextUtils.isEmpty(null)) {
                        configName = "common_config";
                    }
                    configJson = PreferenceReader.getString(configName, "");
                    if (!TextUtils.isEmpty(configJson)) {
                        JSONObject config = new JSONObject(configJson);
                        if (config.has(allowKey)) {
                            skipLocaleCheck = config.optBoolean(allowKey, false);
                            foundInRemote = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Fall back to the local configuration
            if (!foundInRemote) {
                String localConfigStr = PreferenceReader.getLocalConfig(context);
                if (!localConfigStr.equals("")) {
                    try {
                        JSONObject localJson = new JSONObject(localConfigStr);
                        if (localJson.has(allowKey)) {
                            skipLocaleCheck = localJson.optBoolean(allowKey, false);
                        } else {
                            skipLocaleCheck = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        skipLocaleCheck = false;
                    }
                }
            }
        }

        if (!skipLocaleCheck) {

            // Check system locale against exclusion list
            if (!isLocaleExcluded(LocaleUtils.getSystemLocale())) {

                // Also check app's current configuration locale
                Configuration config = context.getResources().getConfiguration();
                if (config == null || !isLocaleExcluded(config.locale)) {
                    return false;
                }
            }
            // Locale is excluded -> rate blocked
            return true;
        }

        // Locale check is turned off, so rate is not blocked
        return false;
    }

    // Checks whether the rate prompt can be shown to the user.
    public static boolean canShowRatePrompt(Activity activity) {
        if (isRateBlocked(activity)) {
            return false;
        }

        // Already rated 5 stars
        if (RateConfig.getInstance(activity).rated5Stars) {
            return false;
        }

        // Already showed ask
        if (RateConfig.getInstance(activity).isShowedAsk) {
            return false;
        }

        // Preview count is zero
        RateConfig config = RateConfig.getInstance(activity);
        if (config.previewCount == 0) {
            return false;
        }

        // At least 24 hours since the prompt was last shown
        long elapsed = System.currentTimeMillis() -
                RateConfig.getInstance(activity).rateShowTime;
        long hours = elapsed / 3600000L;
        return hours >= 24;
    }

    // Checks whether the feedback prompt can be shown.
    public static boolean canShowFeedbackPrompt(Activity activity) {
        if (isRateBlocked(activity)) {
            return false;
        }

        if (canShowRatePrompt(activity)) {
            return false;
        }

        // Already rated 5 stars
        if (RateConfig.getInstance(activity).rated5Stars) {
            return false;
        }

        // Rate count exceeds 2
        if (RateConfig.getInstance(activity).rateCount > 2) {
            return false;
        }

        // Limit to one prompt per 24 hours unless the debug config turns it off
        boolean limitRateOne = true;
        if (AppConfig.getInstance(activity).openDebug) {
            limitRateOne = AppConfig.getInstance(activity).limitRateOne;
        }

        long elapsed = System.currentTimeMillis() -
                RateConfig.getInstance(activity).rateShowTime;
        long hours = elapsed / 3600000L;
        if (hours < 24 && limitRateOne) {
            return false;
        }

        // Check scene uniqueness
        String allScenes = RateConfig.getInstance(activity).allRateScenes;
        String currentScene = RateConfig.getInstance(activity).currentScene;
        if (TextUtils.isEmpty(currentScene)) {
            return false;
        }

        return !allScenes.contains(currentScene);
    }

    // ── Rate Dialog ──────────────────────────────────────────────

    public static void showRateDialog(final Activity activity) {
        if (dialogShowing) {
            return;
        }

        String message = activity.getResources().getString(2131951821);
        RateDialog dialog = RateDialog.Factory.create(activity, message, new RateListener(activity));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface di) {
                dialogShowing = true;
                AdLifecycleTracker.pauseAds();
                if (!ratingSubmitted) {
                    RateConfig.getInstance(activity).rateShowTime = System.currentTimeMillis();
                    RateConfig.getInstance(activity).save(activity);
                }
                String label = StringDecoder.decode("", "") + currentScene;
                Tracker.logEvent(activity, StringDecoder.decode("", ""), label);
            }
        });
        dialogShowing = true;
        dialog.show();
    }

    /** Carries the screen that asked for the rating to the dialog's buttons. */
    public static final class RateListener {
        public final Activity host;

        public RateListener(Activity host) {
            this.host = host;
        }
    }
}
