/*
 * Holds ad-related settings as one lazily built object. getInstance fills every field with
 * built-in defaults, then overwrites them from a JSON string that ConfigStore keeps under file
 * "app_ad_config" and key "app_ad_config_key". Callers read and change the public fields directly.
 * Changes last across restarts only after saveToPrefs writes every field back to the same file and
 * key. Loading and saving must use the same JSON key for each field, or a saved value is lost on
 * the next load and replaced by its fallback.
 */
package ad;

import config.ConfigStore;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public final class AdConfig2 extends ConfigStore {
    /**
     * Every public field below is written by saveToPrefs and read back by getInstance. The JSON
     * key is sometimes the field name (showSplashFullTime) and sometimes a different snake-case
     * name (isOpenBackOpenAd is stored as is_open_back_open_ad). A new field therefore needs a
     * matching put and opt call that share one key.
     */
    public String debugCfgAdLevelType;
    public String debugCfgAdSourceType;
    public String debugMetaDeviceId;
    public String debugQuickCloseInterstitial;
    public String exitAdValue;
    public long exitAdAllValueTime;
    public long thirdAdAllValueTime;
    public long splashAdAllValueTime;
    public long adLoadExpiredTime;
    public long rewardAdLoadExpiredTime;
    public long rewardAdReqExpiredTime;
    public long openAdLoadExpiredTime;
    public long adRequestExpiredTime;
    public long bannerAdIntervalTime;
    public boolean isMainShowNativeBanner;
    public boolean isPreviewShowNativeBanner;
    public boolean isSplashShowOpenAd;
    public long showSplashFullTime;
    public long showSplashOpenTime;
    public long showSplashFullCount;
    public long showSplashOpenCount;
    public long lastShowExitFullTime;
    public long lastShowOpenAdTime;
    public long lastShowSplashFullTime;
    public boolean isOpenExitPreviewFull;
    public boolean isOpenBackOpenAd;
    public long openBackOpenAdIntervalTime;
    public long openBackOpenAdReqTimeout;
    public boolean isOpenAdBadMenOpen;
    public long fullIntervalTimeO;
    public long fullIntervalTimeB;
    public long splashIntervalTime;
    public boolean isLanguageAdShowBanner;
    public String lanBannerBgColor;
    public long userSubscriptionInfoIntervalTime;
    public int quickCloseInterstitialResetDebug;
    public String splashAdValue;
    public String thirdAdValue;
    /**
     * The cached object that every getInstance call after the first returns. It is set only after
     * loading finishes, and while it is non-null the stored JSON is not read again, so setting it
     * back to null is what forces a fresh load.
     */
    public static AdConfig2 instance;

    /**
     * Returns the cached object, building it on the first call; the context is used only on that
     * first call and is ignored afterwards.
     */
    public static AdConfig2 getInstance(Context context) {
        if (instance == null) {
            // The load goes through the application context rather than the caller's own, so the
            // result does not depend on which component made the first call.
            Context appContext = context.getApplicationContext();
            AdConfig2 adConfig = new AdConfig2();
            // These defaults are what callers see when nothing is stored, when the stored string
            // is empty, or when it is not valid JSON. The opt calls below repeat most of them as
            // fallbacks for keys missing from a stored object.
            adConfig.adLoadExpiredTime = 30L;
            adConfig.rewardAdLoadExpiredTime = 30L;
            adConfig.rewardAdReqExpiredTime = 30L;
            adConfig.openAdLoadExpiredTime = 5L;
            adConfig.adRequestExpiredTime = 30L;
            adConfig.bannerAdIntervalTime = 0L;
            adConfig.isMainShowNativeBanner = false;
            adConfig.isPreviewShowNativeBanner = false;
            adConfig.isSplashShowOpenAd = false;
            adConfig.showSplashFullTime = 0L;
            adConfig.showSplashOpenTime = 0L;
            adConfig.showSplashFullCount = 0L;
            adConfig.showSplashOpenCount = 0L;
            adConfig.lastShowExitFullTime = 0L;
            adConfig.lastShowOpenAdTime = 0L;
            adConfig.lastShowSplashFullTime = 0L;
            adConfig.isOpenExitPreviewFull = true;
            adConfig.isOpenBackOpenAd = true;
            adConfig.openBackOpenAdIntervalTime = 120000L;
            adConfig.openBackOpenAdReqTimeout = 3000L;
            adConfig.isOpenAdBadMenOpen = true;
            adConfig.fullIntervalTimeO = 60000L;
            adConfig.fullIntervalTimeB = 30000L;
            adConfig.splashIntervalTime = 20000L;
            adConfig.isLanguageAdShowBanner = false;
            adConfig.lanBannerBgColor = "#D1D5D8";
            adConfig.userSubscriptionInfoIntervalTime = 180000L;
            adConfig.debugCfgAdSourceType = "";
            adConfig.debugCfgAdLevelType = "";
            adConfig.debugQuickCloseInterstitial = "";
            adConfig.splashAdValue = "";
            adConfig.thirdAdValue = "";
            adConfig.exitAdValue = "";
            adConfig.quickCloseInterstitialResetDebug = 1440;
            adConfig.splashAdAllValueTime = 0L;
            adConfig.thirdAdAllValueTime = 0L;
            adConfig.exitAdAllValueTime = 0L;
            adConfig.debugMetaDeviceId = "";
            // Mind the argument order: getString takes the file and key right after the context,
            // while putString in saveToPrefs takes the value before them.
            String string = ConfigStore.getString(appContext, "app_ad_config", "app_ad_config_key");
            // A null or empty stored string skips parsing and leaves every default in place.
            if (!TextUtils.isEmpty(string)) {
                try {
                    // A malformed string throws here, before any field is touched, so all defaults
                    // survive. After this point each optLong, optInt and optBoolean call falls
                    // back when its key is missing or its value cannot be coerced, so one bad
                    // entry does not disturb the others.
                    JSONObject object = new JSONObject(string);
                    adConfig.showSplashFullTime = object.optLong("showSplashFullTime", 0L);
                    adConfig.showSplashFullCount = object.optLong("showSplashFullCount", 0L);
                    adConfig.showSplashOpenTime = object.optLong("showSplashOpenTime", 0L);
                    adConfig.showSplashOpenCount = object.optLong("showSplashOpenCount", 0L);
                    adConfig.lastShowExitFullTime = object.optLong("lastShowExitFullTime", 0L);
                    adConfig.lastShowOpenAdTime = object.optLong("lastShowOpenAdTime", 0L);
                    adConfig.isOpenExitPreviewFull = object.optBoolean("is_open_exit_preview_full", true);
                    adConfig.isOpenBackOpenAd = object.optBoolean("is_open_back_open_ad", true);
                    adConfig.openBackOpenAdIntervalTime = object.optLong("open_back_open_ad_interval_time", 120000L);
                    adConfig.userSubscriptionInfoIntervalTime = object.optLong("user_subscription_info_interval_time", 300000L);
                    adConfig.openBackOpenAdReqTimeout = object.optLong("open_back_open_ad_req_timeout", 3000L);
                    adConfig.isOpenAdBadMenOpen = object.optBoolean("open_ad_bad_men_open", true);
                    adConfig.fullIntervalTimeO = object.optLong("fullIntervalTime_o", 60000L);
                    adConfig.fullIntervalTimeB = object.optLong("fullIntervalTime_b", 30000L);
                    adConfig.splashIntervalTime = object.optLong("splashIntervalTime", 20000L);
                    adConfig.lastShowSplashFullTime = object.optLong("lastShowSplashFullTime", 20000L);
                    adConfig.openAdLoadExpiredTime = object.optLong("openAd_load_expired_time", 5L);
                    adConfig.adLoadExpiredTime = object.optLong("ad_load_expired_time", 30L);
                    adConfig.rewardAdLoadExpiredTime = object.optLong("reward_ad_load_expired_time", 30L);
                    adConfig.rewardAdReqExpiredTime = object.optLong("reward_ad_req_expired_time", 30L);
                    adConfig.adRequestExpiredTime = object.optLong("ad_request_expired_time", 30L);
                    adConfig.bannerAdIntervalTime = object.optLong("banner_ad_interval_time", 0L);
                    adConfig.isMainShowNativeBanner = object.optBoolean("is_main_show_native_banner", false);
                    adConfig.isPreviewShowNativeBanner = object.optBoolean("is_preview_show_native_banner", false);
                    adConfig.isSplashShowOpenAd = object.optBoolean("is_splash_show_openad", false);
                    adConfig.isLanguageAdShowBanner = object.optBoolean("is_language_ad_show_banner", false);
                    adConfig.lanBannerBgColor = object.optString("lan_banner_bg_color", "#D1D5D8");
                    adConfig.debugCfgAdSourceType = object.optString("debug_cfg_ad_source_type", "");
                    adConfig.debugCfgAdLevelType = object.optString("debug_cfg_ad_level_type", "");
                    adConfig.debugQuickCloseInterstitial = object.optString("debug_quick_close_interstitial_133", "");
                    adConfig.splashAdValue = object.optString("splash_ad_value_133", "");
                    adConfig.thirdAdValue = object.optString("third_ad_value_133", "");
                    adConfig.exitAdValue = object.optString("exit_ad_value_133", "");
                    adConfig.quickCloseInterstitialResetDebug = object.optInt("quick_close_interstitial_reset_debug_133", 1440);
                    adConfig.splashAdAllValueTime = object.optLong("splash_ad_all_value_time_133", 0L);
                    adConfig.thirdAdAllValueTime = object.optLong("third_ad_all_value_time_133", 0L);
                    adConfig.exitAdAllValueTime = object.optLong("exit_ad_all_value_time_133", 0L);
                    adConfig.debugMetaDeviceId = object.optString("debugMetaDeviceId", "");
                } catch (Exception e) {
                    // The error is only printed; the object keeps whatever fields were set before
                    // the failure and is still cached below.
                    e.printStackTrace();
                }
            }
            // Cached even after a failed parse, so a broken stored value is not read again until
            // instance is cleared.
            instance = adConfig;
        }
        return instance;
    }

    /**
     * Builds a fresh JSON object from every field and hands its string to ConfigStore under the
     * file and key that getInstance reads. It can be called on any AdConfig2, not only the cached
     * one, and it does not change the cached instance.
     */
    public final void saveToPrefs(Context context) {
        try {
            JSONObject object = new JSONObject();
            object.put("showSplashFullTime", this.showSplashFullTime);
            object.put("showSplashFullCount", this.showSplashFullCount);
            object.put("showSplashOpenTime", this.showSplashOpenTime);
            object.put("showSplashOpenCount", this.showSplashOpenCount);
            object.put("lastShowExitFullTime", this.lastShowExitFullTime);
            object.put("is_open_exit_preview_full", this.isOpenExitPreviewFull);
            object.put("is_open_back_open_ad", this.isOpenBackOpenAd);
            object.put("open_back_open_ad_interval_time", this.openBackOpenAdIntervalTime);
            object.put("user_subscription_info_interval_time", this.userSubscriptionInfoIntervalTime);
            object.put("open_back_open_ad_req_timeout", this.openBackOpenAdReqTimeout);
            object.put("open_ad_bad_men_open", this.isOpenAdBadMenOpen);
            object.put("fullIntervalTime_o", this.fullIntervalTimeO);
            object.put("fullIntervalTime_b", this.fullIntervalTimeB);
            object.put("lastShowOpenAdTime", this.lastShowOpenAdTime);
            object.put("splashIntervalTime", this.splashIntervalTime);
            object.put("lastShowSplashFullTime", this.lastShowSplashFullTime);
            object.put("openAd_load_expired_time", this.openAdLoadExpiredTime);
            object.put("ad_load_expired_time", this.adLoadExpiredTime);
            object.put("reward_ad_load_expired_time", this.rewardAdLoadExpiredTime);
            object.put("reward_ad_req_expired_time", this.rewardAdReqExpiredTime);
            object.put("ad_request_expired_time", this.adRequestExpiredTime);
            object.put("banner_ad_interval_time", this.bannerAdIntervalTime);
            object.put("is_main_show_native_banner", this.isMainShowNativeBanner);
            object.put("is_preview_show_native_banner", this.isPreviewShowNativeBanner);
            object.put("is_splash_show_openad", this.isSplashShowOpenAd);
            object.put("is_language_ad_show_banner", this.isLanguageAdShowBanner);
            object.put("lan_banner_bg_color", this.lanBannerBgColor);
            object.put("debug_cfg_ad_source_type", this.debugCfgAdSourceType);
            object.put("debug_cfg_ad_level_type", this.debugCfgAdLevelType);
            object.put("debug_quick_close_interstitial_133", this.debugQuickCloseInterstitial);
            object.put("splash_ad_value_133", this.splashAdValue);
            object.put("third_ad_value_133", this.thirdAdValue);
            object.put("exit_ad_value_133", this.exitAdValue);
            object.put("quick_close_interstitial_reset_debug_133", this.quickCloseInterstitialResetDebug);
            object.put("splash_ad_all_value_time_133", this.splashAdAllValueTime);
            object.put("third_ad_all_value_time_133", this.thirdAdAllValueTime);
            object.put("exit_ad_all_value_time_133", this.exitAdAllValueTime);
            object.put("debugMetaDeviceId", this.debugMetaDeviceId);
            // This call comes last, so a JSONException from any put means nothing reaches
            // ConfigStore.
            ConfigStore.putString(context, object.toString(), "app_ad_config", "app_ad_config_key");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A direct new AdConfig2() gets Java's zero values (0, false, null strings), not the defaults
     * that getInstance sets, and it is not the cached instance.
     */
    public AdConfig2() {
        super(0);
    }
}
