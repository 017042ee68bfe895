package app.config;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import config.ConfigStore;
import app.executor2.TaskExecutor;
import strings.StringDecoder;
import app.startup.SubscribeDefaults;

public final class DebugConfig extends ConfigStore {
    public static DebugConfig instance;
    public boolean openHomeNativeBanner;
    public String homeNativeBannerBgColor;
    public int firstScanMediaStoreMinTime;
    public long installMinUser;
    public long installMaxUser;
    public int whMax;
    public boolean openHighLight;
    public boolean debugRewardVideoLoadFail;
    /** The debug panel's master switch. */
    public boolean debugEnabled;
    public boolean pdf2WordDownloading;
    public boolean pdf2WordDownloadFailed;
    public boolean pdf2WordDownloadNetErr;
    public boolean pdf2WordDownloadSpaceErr;
    public boolean pdf2WordInsufficientMemory;
    public boolean pdf2WordUnknownError;
    public boolean needShowUpgradeGuideCard;
    public boolean saveFailedNoEnoughStorage;
    public boolean saveFailedUnknownError;
    public boolean saveFailedInsufficientMemory;
    public int pdfRetainFreeSaveTimes;
    public int autoShowUpgradeGuideCardTimes;
    public boolean forceShowUpgradeSaveCard;
    public boolean forceShowRewardSaveCard;
    public boolean downloadFontOtherError;
    public boolean simulationPdfCreateFailed;
    public int pdfCreateMinProgressShowMs;
    public boolean simulationWordCreateFailed;
    public boolean alwaysShowCreatePdfEditGuide;
    public boolean alwaysShowCreateWordEditGuide;

    public int subscribeCountInitMin;
    public int subscribeCountInitMax;
    public int subscribeCountIntervalMin;
    public int subscribeCountIntervalMax;
    public int subscribeCountStepMin;
    public int subscribeCountStepMax;
    public int subscribeCountDailyLimit;
    public int subscribeCountStayLimitMin;

    public String pageStyleConfigJson;

    public DebugConfig() {
        super(0);
    }

    /** 将当前配置写入本地存储 */
    public final void saveConfig(Context context) {
        TaskExecutor.getInstance().execute(() -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode("", ""), openHomeNativeBanner);
                jsonObject.put(StringDecoder.decode("", ""), homeNativeBannerBgColor);
                jsonObject.put(StringDecoder.decode("", ""), firstScanMediaStoreMinTime);
                jsonObject.put(StringDecoder.decode("", ""), openHighLight);
                jsonObject.put(StringDecoder.decode("", ""), installMinUser);
                jsonObject.put(StringDecoder.decode("", ""), installMaxUser);
                jsonObject.put(StringDecoder.decode("", ""), debugRewardVideoLoadFail);
                jsonObject.put("debug_enabled", debugEnabled);
                jsonObject.put(StringDecoder.decode("", ""), pdf2WordDownloading);
                jsonObject.put(StringDecoder.decode("", ""), pdf2WordDownloadFailed);
                jsonObject.put(StringDecoder.decode("", ""), pdf2WordInsufficientMemory);
                jsonObject.put(StringDecoder.decode("", ""), pdf2WordUnknownError);
                jsonObject.put(StringDecoder.decode("", ""), pdf2WordDownloadNetErr);
                jsonObject.put(StringDecoder.decode("", ""), pdf2WordDownloadSpaceErr);
                jsonObject.put(StringDecoder.decode("", ""), saveFailedNoEnoughStorage);
                jsonObject.put(StringDecoder.decode("", ""), saveFailedUnknownError);
                jsonObject.put(StringDecoder.decode("", ""), saveFailedInsufficientMemory);
                jsonObject.put(StringDecoder.decode("", ""), needShowUpgradeGuideCard);
                jsonObject.put(StringDecoder.decode("", ""), pdfRetainFreeSaveTimes);
                jsonObject.put(StringDecoder.decode("", ""), autoShowUpgradeGuideCardTimes);
                jsonObject.put(StringDecoder.decode("", ""), forceShowRewardSaveCard);
                jsonObject.put(StringDecoder.decode("", ""), forceShowUpgradeSaveCard);
                jsonObject.put(StringDecoder.decode("", ""), downloadFontOtherError);
                jsonObject.put(StringDecoder.decode("", ""), simulationPdfCreateFailed);
                jsonObject.put(StringDecoder.decode("", ""), pdfCreateMinProgressShowMs);
                jsonObject.put(StringDecoder.decode("", ""), simulationWordCreateFailed);
                jsonObject.put(StringDecoder.decode("", ""), alwaysShowCreatePdfEditGuide);
                jsonObject.put(StringDecoder.decode("", ""), alwaysShowCreateWordEditGuide);
                jsonObject.put(StringDecoder.decode("", ""), whMax);
                jsonObject.put(StringDecoder.decode("", ""), subscribeCountInitMin);
                jsonObject.put(StringDecoder.decode("", ""), subscribeCountInitMax);
                jsonObject.put(StringDecoder.decode("", ""), subscribeCountIntervalMin);
                jsonObject.put(StringDecoder.decode("", ""), subscribeCountIntervalMax);
                jsonObject.put(StringDecoder.decode("", ""), subscribeCountStepMin);
                jsonObject.put(StringDecoder.decode("", ""), subscribeCountStepMax);
                jsonObject.put(StringDecoder.decode("", ""), subscribeCountDailyLimit);
                jsonObject.put(StringDecoder.decode("", ""), subscribeCountStayLimitMin);
                jsonObject.put(StringDecoder.decode("", ""), pageStyleConfigJson != null ? pageStyleConfigJson : "");
                putString(context, jsonObject.toString(), "debug_config", "debug_config_key");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static DebugConfig getInstance(Context context) {
        if (instance == null) {
            context = context.getApplicationContext();
            DebugConfig c = new DebugConfig();
            // 默认值
            c.openHomeNativeBanner = true;
            c.homeNativeBannerBgColor = "#FFF4F7FC";
            c.firstScanMediaStoreMinTime = 5;
            c.openHighLight = true;
            c.installMinUser = 100000;
            c.installMaxUser = 130000;
            c.whMax = 2000;
            c.debugRewardVideoLoadFail = false;
            c.pdf2WordDownloading = false;
            c.pdf2WordDownloadFailed = false;
            c.pdf2WordInsufficientMemory = false;
            c.pdf2WordUnknownError = false;
            c.pdf2WordDownloadNetErr = false;
            c.pdf2WordDownloadSpaceErr = false;
            c.saveFailedNoEnoughStorage = false;
            c.saveFailedUnknownError = false;
            c.saveFailedInsufficientMemory = false;
            c.pdfRetainFreeSaveTimes = 3;
            c.autoShowUpgradeGuideCardTimes = 1;
            c.needShowUpgradeGuideCard = true;
            c.forceShowUpgradeSaveCard = false;
            c.forceShowRewardSaveCard = false;
            c.downloadFontOtherError = false;
            c.simulationPdfCreateFailed = false;
            c.pdfCreateMinProgressShowMs = 0;
            c.simulationWordCreateFailed = false;

            c.alwaysShowCreatePdfEditGuide = false;
            c.alwaysShowCreateWordEditGuide = false;


            SubscribeDefaults defaults = SubscribeDefaults.DEFAULT;
            int subscribeCountInitMin = defaults.initMin;
            int subscribeCountInitMax = defaults.initMax;
            int subscribeCountIntervalMin = defaults.intervalMin;
            int subscribeCountIntervalMax = defaults.intervalMax;
            int subscribeCountStepMin = defaults.stepMin;
            int subscribeCountStepMax = defaults.stepMax;
            int subscribeCountDailyLimit = defaults.dailyLimit;
            c.subscribeCountInitMin = subscribeCountInitMin;
            c.subscribeCountInitMax = subscribeCountInitMax;
            c.subscribeCountIntervalMin = subscribeCountIntervalMin;
            c.subscribeCountIntervalMax = subscribeCountIntervalMax;
            c.subscribeCountStepMin = subscribeCountStepMin;
            c.subscribeCountStepMax = subscribeCountStepMax;
            c.subscribeCountDailyLimit = subscribeCountDailyLimit;
            c.subscribeCountStayLimitMin = 6;
            c.pageStyleConfigJson = "";

            // 加载本地存储
            String saved = getString(context, "debug_config", "debug_config_key");

            if (!TextUtils.isEmpty(saved)) {
                try {
                    JSONObject jsonObject = new JSONObject(saved);
                    c.openHomeNativeBanner = jsonObject.optBoolean("openHomeNativeBanner", c.openHomeNativeBanner);
                    c.homeNativeBannerBgColor = jsonObject.optString("homeNativeBannerBgColor", c.homeNativeBannerBgColor);
                    c.firstScanMediaStoreMinTime = jsonObject.optInt("firstScanMediaStoreMinTime", c.firstScanMediaStoreMinTime);
                    c.openHighLight = jsonObject.optBoolean("is_open_high_light", c.openHighLight);
                    c.installMinUser = jsonObject.optInt("install_min_user", 100000);
                    c.installMaxUser = jsonObject.optInt("install_max_user", 130000);
                    c.debugRewardVideoLoadFail = jsonObject.optBoolean("debug_reward_video_load_fail", c.debugRewardVideoLoadFail);
                    c.debugEnabled = jsonObject.optBoolean("debug_enabled", c.debugEnabled);
                    c.pdf2WordDownloading = jsonObject.optBoolean("pdf_2_word_downloading", c.pdf2WordDownloading);
                    c.pdf2WordDownloadFailed = jsonObject.optBoolean("pdf_2_word_download_failed", c.pdf2WordDownloadFailed);
                    c.pdf2WordInsufficientMemory = jsonObject.optBoolean("pdf_2_word_insufficient_memory", c.pdf2WordInsufficientMemory);
                    c.pdf2WordUnknownError = jsonObject.optBoolean("pdf_2_word_unknown_error", c.pdf2WordUnknownError);
                    c.pdf2WordDownloadNetErr = jsonObject.optBoolean("pdf_2_word_download_net_err", c.pdf2WordDownloadNetErr);
                    c.pdf2WordDownloadSpaceErr = jsonObject.optBoolean("pdf_2_word_download_space_err", c.pdf2WordDownloadSpaceErr);
                    c.saveFailedNoEnoughStorage = jsonObject.optBoolean("saveFailedNoEnoughStorage", c.saveFailedNoEnoughStorage);
                    c.saveFailedUnknownError = jsonObject.optBoolean("saveFailedUnknownError", c.saveFailedUnknownError);
                    c.saveFailedInsufficientMemory = jsonObject.optBoolean("saveFailedInsufficientMemory", c.saveFailedInsufficientMemory);
                    c.needShowUpgradeGuideCard = jsonObject.optBoolean("needShowUpgradeGuideCard", c.needShowUpgradeGuideCard);
                    c.pdfRetainFreeSaveTimes = jsonObject.optInt("pdfRetainFreeSaveTimes", c.pdfRetainFreeSaveTimes);
                    c.autoShowUpgradeGuideCardTimes = jsonObject.optInt("autoShowUpgradeGuideCardTimes", c.autoShowUpgradeGuideCardTimes);
                    c.forceShowRewardSaveCard = jsonObject.optBoolean("forceShowRewardSaveCard", c.forceShowRewardSaveCard);
                    c.forceShowUpgradeSaveCard = jsonObject.optBoolean("forceShowUpgradeSaveCard", c.forceShowUpgradeSaveCard);
                    c.downloadFontOtherError = jsonObject.optBoolean("downloadFontOtherError", c.downloadFontOtherError);
                    c.simulationPdfCreateFailed = jsonObject.optBoolean("simulationPdfCreateFailed", c.simulationPdfCreateFailed);
                    c.pdfCreateMinProgressShowMs = jsonObject.optInt("pdfCreateMinProgressShowMs", c.pdfCreateMinProgressShowMs);
                    c.simulationWordCreateFailed = jsonObject.optBoolean("simulationWordCreateFailed", c.simulationWordCreateFailed);
                    c.alwaysShowCreatePdfEditGuide = jsonObject.optBoolean("alwaysShowCreatePdfEditGuide", c.alwaysShowCreatePdfEditGuide);
                    c.alwaysShowCreateWordEditGuide = jsonObject.optBoolean("alwaysShowCreateWordEditGuide", c.alwaysShowCreateWordEditGuide);
                    c.whMax = jsonObject.optInt("wh_max", c.whMax);
                    c.subscribeCountInitMin = jsonObject.optInt("subscribe_count_init_min", defaults.initMin);
                    c.subscribeCountInitMax = jsonObject.optInt("subscribe_count_init_max", defaults.initMax);
                    c.subscribeCountIntervalMin = jsonObject.optInt("subscribe_count_interval_min", defaults.intervalMin);
                    c.subscribeCountIntervalMax = jsonObject.optInt("subscribe_count_interval_max", defaults.intervalMax);
                    c.subscribeCountStepMin = jsonObject.optInt("subscribe_count_step_min", defaults.stepMin);
                    c.subscribeCountStepMax = jsonObject.optInt("subscribe_count_step_max", defaults.stepMax);
                    c.subscribeCountDailyLimit = jsonObject.optInt("subscribe_count_daily_limit", defaults.dailyLimit);
                    c.subscribeCountStayLimitMin = jsonObject.optInt("subscribe_count_stay_limit_min", 6);
                    c.pageStyleConfigJson = jsonObject.optString("page_style_config_json", "");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            instance = c;
        }
        return instance;
    }
}
