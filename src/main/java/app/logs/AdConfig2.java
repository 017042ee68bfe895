/*
 * Reads ad timing values, a feedback address and on/off switches, choosing between debug values
 * and stored preferences. Most getters first check AppConfig's openDebug flag: when it is set they
 * return a field from the ad.AdConfig2 debug instance, and otherwise they read a PreferenceReader
 * key with a default. Minute or second values are converted to milliseconds. A null context or
 * activity yields a fixed default in all but getAdRequestExpiredTime and isExitPreviewFullEnabled.
 * getBooleanConfig is the shared switch parser behind isExitPreviewFullEnabled and
 * isSlideUpgradeOpen, and it treats only "1" as on.
 */
package app.logs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.config.AppConfig;
import prefs.PreferenceReader;
import app.util4.AdConfigReset;
import debug.DebugLogger;

import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;

public final class AdConfig2 {
    /**
     *查询快速关闭广告重置时间 单位：毫秒
     *
     * @param context 上下文
     * @return 快速关闭广告重置时间
     */
    public static long getQuickCloseInterstitialResetTime(Context context) {
        // 默认 24 小时
        long defaultTime = 86400000L;
        if (context == null) {
            return defaultTime;
        }
        String value;
        int timeoutMin;
        // The debug field is turned into text so that both branches share the parse below, and the
        // debug branch skips the empty check.
        if (AppConfig.getInstance(context).openDebug){
            ad.AdConfig2 debugAdConfig = ad.AdConfig2.getInstance(context);
            value = debugAdConfig.quickCloseInterstitialResetDebug+"";
            DebugLogger.logDebug();
        }else{
            // The stored value is minutes as text; a missing or empty key returns the 24-hour
            // default.
            value = PreferenceReader.getString("quick_close_interstitial_reset_time_133","");
            DebugLogger.logDebug();
            if (TextUtils.isEmpty(value)){
                return defaultTime;
            }
        }
        // Text that is not a number, such as "abc", lands in the catch and returns the default
        // instead of throwing.
        try {
            timeoutMin = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultTime;
        }
        // Minutes to milliseconds, for example "90" gives 90 * 60 * 1000 = 5,400,000.
        return timeoutMin*60*1000L;
    }

    /**
     *查询广告请求过期时间 单位：毫秒
     *
     * @param activity 上下文
     * @return 广告请求过期时间
     */
    public static long getAdRequestExpiredTime(Activity activity) {
        // Callers must pass a non-null activity, because this method has no null fallback of its
        // own.
        if (AppConfig.getInstance(activity).openDebug){
            ad.AdConfig2 debugAdConfig = ad.AdConfig2.getInstance(activity);
            long executeTime = debugAdConfig.adRequestExpiredTime;
            AdConfigReset.logEmptyError();
            // The debug value is in minutes, so 5 gives 5 * 60000 = 300,000 ms.
            return  executeTime * 60000L;
        }
        // The stored int is minutes with a default of 30, giving 1,800,000 ms when the key is
        // absent.
        int adRequestExpiredTime = PreferenceReader.getInt(activity,null,"ad_request_expired_time",30);

        long executeTime = adRequestExpiredTime * 60 * 1000L;
        AdConfigReset.logEmptyError();
        return  executeTime;
    }

    /**
     * 查询广告加载过期时间，单位毫秒
     */
    public static long getAdLoadExpiredTime(Activity activity) {
        // 默认 30 分钟
        long defaultTime = 1800000L;
        if (activity == null) {
            return defaultTime;
        }
        if (AppConfig.getInstance(activity).openDebug){
            ad.AdConfig2 debugAdConfig = ad.AdConfig2.getInstance(activity);
            long executeTime = debugAdConfig.adLoadExpiredTime;
            AdConfigReset.logEmptyError();
            return  executeTime * 60000L;
        }
        // Same minute-based conversion as the request expiry, with its own key.
        int adLoadExpiredTime = PreferenceReader.getInt(activity,null,"ad_load_expired_time",30);
        long executeTime = adLoadExpiredTime * 60 * 1000L;
        AdConfigReset.logEmptyError();
        return  executeTime;
    }

    /**查询横幅广告切换间隔时间 单位：毫秒*/
    public static long getBannerAdIntervalTime(Activity activity) {
        // Zero is both the null-activity result and the stored default.
        long defaultTime = 0;
        if (activity == null) {
            return defaultTime;
        }
        if (AppConfig.getInstance(activity).openDebug){
            ad.AdConfig2 debugAdConfig = ad.AdConfig2.getInstance(activity);
            long bannerAdIntervalTime = debugAdConfig.bannerAdIntervalTime;
            AdConfigReset.logEmptyError();
            // This debug value is in seconds, not minutes: 15 gives 15,000 ms.
            return bannerAdIntervalTime*1000L;
        }
        // The stored value is seconds, so 3 gives 3,000 ms.
        int interval = PreferenceReader.getInt(activity,null,"banner_ad_interval_time",0);
        long bannerAdIntervalTime = interval*1000L;
        AdConfigReset.logEmptyError();
        return bannerAdIntervalTime;
    }

    /**
     *查询反馈邮件地址
     *
     * @param context 上下文
     * @return 反馈邮件地址
     */
    public static String getFeedbackEmail(Context context) {
        String defaultEmail = "feedback@mail.example";
        if (context == null) {
            return defaultEmail;
        }
        // The default is passed to the reader and applied again below, so an empty stored string
        // is never returned.
        String email = PreferenceReader.getString("feed_back_email",defaultEmail);
        if (TextUtils.isEmpty(email)){
            email = defaultEmail;
        }
        AdConfigReset.logEmptyError();
        return email;
    }

    /**
     * 查询激励视频广告加载过期时间，单位毫秒
     */
    public static long getRewardVideoAdLoadExpiredTime(Activity activity) {
        // 默认 30 分钟
        long defaultTime = 1800000L;
        if (activity == null) {
            return defaultTime;
        }
        if (AppConfig.getInstance(activity).openDebug){
            ad.AdConfig2 debugAdConfig = ad.AdConfig2.getInstance(activity);
            long executeTime = debugAdConfig.rewardAdLoadExpiredTime;
            AdConfigReset.logEmptyError();
            return  executeTime * 60000L;
        }

        // The value is stored as text with "30" as its default, and logging happens before
        // parsing.
        String value = PreferenceReader.getString("reward_video_ad_load_expired_time_131","30");
        AdConfigReset.logEmptyError();
        try {
            // A value that does not parse prints its stack trace and falls through to the
            // 30-minute default.
            return Integer.parseInt(value) * 60 * 1000L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultTime;
    }

    /**
     * 查询激励视频广告请求过期时间 单位毫秒
     */
    public static long getRewardVideoAdRequestExpiredTime(Context context) {
        // 默认 30 分钟
        long defaultTime = 1800000L;
        if (context == null) {
            return defaultTime;
        }

        if (AppConfig.getInstance(context).openDebug){
            ad.AdConfig2 debugAdConfig = ad.AdConfig2.getInstance(context);
            long executeTime = debugAdConfig.rewardAdReqExpiredTime;
            AdConfigReset.logEmptyError();
            return  executeTime * 60000L;
        }
        String defaultValue = "30";
        // Same parse-or-default handling as the reward load expiry, read from the request key.
        String value = PreferenceReader.getString("reward_video_ad_request_expired_time_131",defaultValue);
        AdConfigReset.logEmptyError();
        try {
            return Integer.parseInt(value) * 60 * 1000L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultTime;
    }

    /**
     * 获取开关配置
     *
     * @param context      上下文
     * @param key          设置的key
     * @param defaultValue 默认值
     * @return 获取到的数据
     */
    public static boolean getBooleanConfig(Context context, String key, String defaultValue) {
        if (context == null) {
            // With no context the result comes from defaultValue alone: "1" gives true, and "0" or
            // null gives false.
            return "1".equals(defaultValue);
        }

        String value = PreferenceReader.getString(key, defaultValue);
        DebugLogger.logDebug();
        if (TextUtils.isEmpty(value)) {
            // 为空时首先获取默认值进行判断
            value = defaultValue;
        }
        // Only the exact string "1" counts as on; "true" or " 1" gives false.
        return "1".equals(value);
    }

    public static boolean isExitPreviewFullEnabled(Activity activity) {
        // The debug value wins before the billing check is reached.
        if (AppConfig.getInstance(activity).openDebug){
            return ad.AdConfig2.getInstance(activity).isOpenExitPreviewFull;
        }
        // While the billing entrance is enabled the result is false whatever the stored key says.
        if (BillingConfigImpl.INSTANCE.isEntranceEnabled()) {
            AdConfigReset.logEmptyError();
            return false;
        }
        // The default "1" makes the switch on when the key is missing or empty.
        return getBooleanConfig(activity, "is_open_exit_preview_full", "1");
    }


    /**
     * 查询 is_slide_upgrade_open 开关
     * @param context context
     * @return 开关是否开启
     */
    public static boolean isSlideUpgradeOpen(Context context) {
        if (context == null) {
            // Returns true, matching the "1" default used below.
            return true;
        }
        if (AppConfig.getInstance(context).openDebug){
            // This debug value comes from AppConfig itself, not from the ad.AdConfig2 debug
            // instance.
            boolean debugOpenSlideUpgrade = AppConfig.getInstance(context).debugOpenSlideUpgrade;
            DebugLogger.logDebug();
            return debugOpenSlideUpgrade;
        }
        boolean value = getBooleanConfig(context, "is_slide_upgrade_open", "1");
        DebugLogger.logDebug();
        return value;
    }


}
