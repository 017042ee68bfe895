package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.tools.h_2;

import org.json.JSONObject;

import config.ConfigStore;
import app.core2.CrashLogger;
import app.executor2.TaskExecutor;
import strings.StringDecoder;
import app.ads3.AdConfig2;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;
import pdf.pdfreader.viewer.editor.free.billing.BillingRepository;

public final class AppConfig extends ConfigStore {
    public static AppConfig instance;
    public boolean appNotEnoughStorage;
    public int appLaunchTime;
    public boolean appRunOom;
    public boolean appRunOtherError;
    public boolean
        alwaysShowClearDefault,
        alwaysShowSubscribeEntry,
        canUploadEditPdfTimeFloatShow,
        canShowUpdateRedDot,
        word2PdfNoEnoughMemory,
        debugAdNewUser;

    public boolean enterPreviewNormal;
    public boolean enableDebugOrderSwitch;
    public int displayTabType;
    /** The onboarding's step: 1 once the user has answered it. */
    public int state;
    public boolean firstOpenWelcome, openDebug, openLog;
    public boolean firstFinishScanMediaStore;
    // 是否显示语言选择确认和结果提示
    public boolean showLanguageChoseFocus, showLanguageCheckResult;
    // 是否显示语言设置页面
    public boolean showLangPage;
    public boolean allowIndonesiaRate;
   public String treeUri;
    public boolean hasScanDisk;
    /** Set once this run's storage scan has ended. */
    public boolean scanFinished;
    /** The media-store scan has ended in this run. */
    public boolean mediaStoreLoaded;
    public boolean hasScanMediaStore;
    public boolean limitRateOne;
    public String languageKey;

    public String splashAdConfig;
    public boolean homeTopBannerOSwitch;
    public boolean debugOpenSlideUpgrade;
    public boolean debugOpenMainUpgrade;
     public boolean previewBannerSwitch;
    public String updateDoneEvent;
     public int sortType;
     public boolean reservedV;

public boolean
        showThemeGuide,
        showEditGuide;

public boolean alwaysShowEditNewGuide;
    public boolean useGoToPageNum;
    public int userShowPageGuideNum;
    public int moreGoToPageNum;

    public int debugSplashTime;
    public String debugUpgradePlan;
    public int reservedR0;
    public boolean showWord2PdfGuide;
    public boolean word2PdfUnknownError;
    public boolean showGuide136Always;
    public String userReferrerUrl;
    public boolean word2PdfGuideAlways;
    public boolean showGuide132Always;

     public boolean showPreviewGuideAlways;
     public boolean showAddTextGuideAlways;
   public boolean showAddFunctionGuide;

    public boolean addFunctionGuideAlways;

   public boolean showPdfEditGuide;
public boolean showPdf2WordGuide;
    public int reservedQ0;

    public int reservedP0;

    public boolean userReferrer;
    public boolean debugUserReferrer;
    public boolean userIsComparisonReferrer;
    public boolean showedPdfSaveGuide;
    public boolean pdf2WordGuideAlways;
    public boolean homeBannerBSwitch;
    public boolean homeTopBannerBSwitch;

    public int backupTimes;
    public long backupFreq;
    public boolean homeBannerOSwitch;
    public boolean enableMainCloudPage;
    public boolean isFirstShowLanguageSelectPage;
    public boolean openLanguageChooseAd;
    public int pdfDrawColor;
    public int pdfDrawColorId;
    public int editFontColor;
    public int editTextBgColor;
    public boolean showGuide131Always;
    public boolean showPdf138GuideAlways;
    public boolean showPdfEditGuideAlways;

    public AppConfig() {
        super(0);
    }

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            AppConfig config = new AppConfig();
            config.firstOpenWelcome = true;
            config.openDebug = false;
            config.openLog = true;
            config.debugSplashTime = 1500;
            config.backupTimes = 0;
            config.sortType = 12;
            config.languageKey = "default";
            config.showWord2PdfGuide = false;
            config.showPdfEditGuide = false;
            config.showPdf2WordGuide = false;
            config.showThemeGuide = false;
            config.displayTabType = 1;
            config.appLaunchTime = 0;
            config.allowIndonesiaRate = false;
            config.showPreviewGuideAlways = false;
            config.showAddTextGuideAlways = false;
            config.showGuide131Always = false;
            config.showGuide132Always = false;
            config.showPdf138GuideAlways = false;
            config.showGuide136Always = false;
            config.word2PdfGuideAlways = false;
            config.pdf2WordGuideAlways = false;
            config.showPdfEditGuideAlways = false;
            config.word2PdfUnknownError = false;
            config.appNotEnoughStorage = false;
            config.appRunOom = false;
            config.appRunOtherError = false;
            config.word2PdfNoEnoughMemory = false;
            config.limitRateOne = true;
            config.homeBannerBSwitch = true;
            config.homeBannerOSwitch = true;
            config.homeTopBannerOSwitch = false;
            config.homeTopBannerBSwitch = true;
            config.previewBannerSwitch = true;
            config.enableMainCloudPage = true;
            config.isFirstShowLanguageSelectPage = false;
            config.openLanguageChooseAd = true;
            config.showLangPage = true;
            config.showLanguageChoseFocus = false;
            config.showEditGuide = false;
            config.showLanguageCheckResult = true;
            config.firstFinishScanMediaStore = false;
            config.enableDebugOrderSwitch = true;
            config.debugAdNewUser = false;
            config.alwaysShowEditNewGuide = false;
            config.useGoToPageNum = false;
            config.userReferrer = false;
            config.debugUserReferrer = false;
            config.userIsComparisonReferrer = false;
            config.showedPdfSaveGuide = false;
            config.pdfDrawColor = -131072;
            config.pdfDrawColorId = 4;
            config.editFontColor = -16777216;
            config.editTextBgColor = 0;
            config.debugOpenSlideUpgrade = false;
            config.debugOpenMainUpgrade = false;
            config.debugUpgradePlan = "A";
            config.canShowUpdateRedDot = true;
            config.canUploadEditPdfTimeFloatShow = true;
            config.showAddFunctionGuide = false;
            config.addFunctionGuideAlways = false;
            config.updateDoneEvent = "";

            String data = getString(appContext, "app_config", "app_config_key");

            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    config.firstOpenWelcome = jsonObject.optBoolean("isFirstOpenWelcome", true);
                    config.openDebug = jsonObject.optBoolean("isOpenDebug", false);
                    if (config.openDebug) {
                        // debug mode turns on every log flag
                        CrashLogger.loggingEnabled = true;
                        CrashLogger.crashReporting = true;
                        CrashLogger.traceLogging = true;
                        CrashLogger.debugTrace = true;
                        CrashLogger.infoLogging = true;
                        CrashLogger.warningLogging = true;
                        CrashLogger.errorLogging = true;
                        CrashLogger.initialized = true;
                    } else {
                        CrashLogger.loggingEnabled = false;
                    }
                    config.openLog = jsonObject.optBoolean("isOpenLog", false);
                    config.debugSplashTime = jsonObject.optInt("debugSplashTime", 1500);
                    config.backupTimes = jsonObject.optInt("showRequestTipsNumber", config.backupTimes);
                    config.sortType = jsonObject.optInt("sortType", 12);
                    config.languageKey = jsonObject.optString("language_key", "default");
                    jsonObject.optBoolean("is_show_page_num_guide", true);
                    config.showWord2PdfGuide = jsonObject.optBoolean("is_show_word_2_pdf_guide", false);
                    config.showPdf2WordGuide = jsonObject.optBoolean("is_show_pdf_2_word_guide", false);
                    config.displayTabType = jsonObject.optInt("display_tab_type", 1);
                    config.appLaunchTime = jsonObject.optInt("app_launch_time", 0);
                    config.allowIndonesiaRate = jsonObject.optBoolean("isAllowIndonesiaRate", false);
                    config.showPreviewGuideAlways = jsonObject.optBoolean("isShowPreviewGuideAlways", false);
                    config.showAddTextGuideAlways = jsonObject.optBoolean("isShowAddTextGuideAlways", false);
                    config.limitRateOne = jsonObject.optBoolean("isLimitRateOne", true);
                    config.alwaysShowClearDefault = jsonObject.optBoolean("alwaysShowClearDefault", false);
                    config.alwaysShowSubscribeEntry = jsonObject.optBoolean("alwaysShowSubscribeEntry", false);
                    config.backupFreq = jsonObject.optLong("last_scan_time", 0L);
                    config.splashAdConfig = jsonObject.optString("splash_ad_config", AdConfig2.defaultValue);
                    config.homeBannerOSwitch = jsonObject.optBoolean("home_banner_o_switch", true);
                    config.homeBannerBSwitch = jsonObject.optBoolean("home_banner_b_switch", true);
                    config.previewBannerSwitch = jsonObject.optBoolean("preview_banner_switch", true);
                    config.enableMainCloudPage = jsonObject.optBoolean("splash_ad_open", true);
                    config.isFirstShowLanguageSelectPage = jsonObject.optBoolean("language_choose_page_showed", false);
                    config.openLanguageChooseAd = jsonObject.optBoolean("open_language_choose_ad", true);
                    config.showLanguageChoseFocus = jsonObject.optBoolean("showLanguageChoseFocus", false);
                    config.showLanguageCheckResult = jsonObject.optBoolean("showLanguageCheckResult", true);
                    config.showLangPage = jsonObject.optBoolean("isShowLangPage", true);
                    config.hasScanMediaStore = jsonObject.optBoolean("hasScanMediaStore", false);
                    config.firstFinishScanMediaStore = jsonObject.optBoolean("firstFinishScanMediaStore", false);
                    config.moreGoToPageNum = jsonObject.optInt("more_go_to_page_num", 0);
                    config.userShowPageGuideNum = jsonObject.optInt("user_show_page_guide_num", 0);
                    config.useGoToPageNum = jsonObject.optBoolean("is_use_page_num_go_to_page", false);
                    config.enterPreviewNormal = jsonObject.optBoolean("enterPreviewNormal", false);
                    config.hasScanDisk = jsonObject.optBoolean("has_scan_disk", false);
                    config.userReferrer = jsonObject.optBoolean("is_user_referrer", false);
                    config.debugUserReferrer = jsonObject.optBoolean("is_debug_user_referrer", false);
                    config.userReferrerUrl = jsonObject.optString("user_referrer_url", "");
                    config.userIsComparisonReferrer = jsonObject.optBoolean("user_is_comparison_referrer", false);
                    config.treeUri = jsonObject.optString("tree_uri", "");
                    config.showedPdfSaveGuide = jsonObject.optBoolean("is_showed_pdf_save_guide", false);
                    config.pdfDrawColor = jsonObject.optInt("pdf_draw_color", -1);
                    config.pdfDrawColorId = jsonObject.optInt("pdf_draw_color_id", -1);
                    config.debugOpenMainUpgrade = jsonObject.optBoolean("is_debug_open_main_upgrade", false);
                    config.debugOpenSlideUpgrade = jsonObject.optBoolean("is_debug_open_slide_upgrade", false);
                    config.debugUpgradePlan = jsonObject.optString("debug_upgrade_plan", "A");
                    config.canShowUpdateRedDot = jsonObject.optBoolean("is_can_show_update_red_dot", true);
                    config.updateDoneEvent = jsonObject.optString("update_done_event", "");
                    config.homeTopBannerOSwitch = jsonObject.optBoolean("home_top_banner_o_switch", false);
                    config.homeTopBannerBSwitch = jsonObject.optBoolean("home_top_banner_b_switch", true);
                    config.showEditGuide = jsonObject.optBoolean("is_show_edit_guide", false);
                    config.alwaysShowEditNewGuide = jsonObject.optBoolean("always_show_edit_new_guide", false);
                    config.word2PdfGuideAlways = jsonObject.optBoolean("is_word_2_pdf_guide_always", false);
                    config.pdf2WordGuideAlways = jsonObject.optBoolean("is_pdf_2_word_guide_always", false);
                    config.word2PdfNoEnoughMemory = jsonObject.optBoolean("is_word_2_pdf_no_enough_memory", false);
                    config.word2PdfUnknownError = jsonObject.optBoolean("is_word_2_pdf_unknown_error", false);
                    config.showGuide131Always = jsonObject.optBoolean("is_show_131_guide_always", false);
                    config.showGuide132Always = jsonObject.optBoolean("is_show_132_guide_always", false);
                    config.showGuide136Always = jsonObject.optBoolean("is_show_136_guide_always", false);
                    config.showThemeGuide = jsonObject.optBoolean("is_show_theme_guide", false);
                    config.enableDebugOrderSwitch = jsonObject.optBoolean("enable_debug_order_switch", true);
                    config.debugAdNewUser = jsonObject.optBoolean("debug_ad_new_user", false);
                    config.editFontColor = jsonObject.optInt("edit_font_color", -16777216);
                    config.editTextBgColor = jsonObject.optInt("edit_text_bg_color", 0);
                    config.appNotEnoughStorage = jsonObject.optBoolean("app_not_enough_storage", false);
                    config.appRunOom = jsonObject.optBoolean("app_run_oom", false);
                    config.appRunOtherError = jsonObject.optBoolean("app_run_other_err", false);
                    config.showPdf138GuideAlways = jsonObject.optBoolean("is_show_138_pdf_guide_always", false);
                    config.showPdfEditGuide = jsonObject.optBoolean("is_show_pdf_edit_guide", false);
                    config.showPdfEditGuideAlways = jsonObject.optBoolean("is_show_pdf_edit_guide_always", false);
                    config.canUploadEditPdfTimeFloatShow = jsonObject.optBoolean("canUploadEditPdfTimeFloatShow", true);
                    config.showAddFunctionGuide = jsonObject.optBoolean("is_show_add_function_guide", false);
                    config.addFunctionGuideAlways = jsonObject.optBoolean("add_function_guide_always", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            instance = config;
        }

        return instance;
    }

    public final boolean isBuyVolumeUser() {
        boolean isBuyVolume = false;
        if (openDebug) {
            isBuyVolume = SubscriptionPrefs.getInstance().isPurchased();
            BillingRepository.log("isBuyVolumeUser debug = " + isBuyVolume);
        } else {
            int flags = h_2.b();
            isBuyVolume = flags > 0;
            BillingRepository.log("isBuyVolumeUser flag = " + flags);
        }
        return isBuyVolume;
    }

    public final boolean hasScanMediaStore() {
        return hasScanMediaStore;
    }

    public final boolean isDebugOrderEnabled() {
        return openDebug && enableDebugOrderSwitch;
    }

    public final void saveConfig(Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                AppConfig config = AppConfig.this;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode("", ""), config.firstOpenWelcome);
                    jsonObject.put(StringDecoder.decode("", ""), config.openDebug);
                    jsonObject.put(StringDecoder.decode("", ""), config.openLog);
                    jsonObject.put(StringDecoder.decode("", ""), config.debugSplashTime);
jsonObject.put(StringDecoder.decode("", ""), config.backupTimes);
                    jsonObject.put(StringDecoder.decode("", ""), config.sortType);
                    jsonObject.put(StringDecoder.decode("", ""), config.languageKey);
                    jsonObject.put(StringDecoder.decode("", ""), false);
                    jsonObject.put(StringDecoder.decode("", ""), config.showWord2PdfGuide);
                    jsonObject.put(StringDecoder.decode("", ""), config.showPdf2WordGuide);
                    jsonObject.put(StringDecoder.decode("", ""), config.displayTabType);
                    jsonObject.put(StringDecoder.decode("", ""), config.appLaunchTime);
                    jsonObject.put(StringDecoder.decode("", ""), config.allowIndonesiaRate);
                    jsonObject.put(StringDecoder.decode("", ""), config.showPreviewGuideAlways);
                    jsonObject.put(StringDecoder.decode("", ""), config.showAddTextGuideAlways);
                    jsonObject.put(StringDecoder.decode("", ""), config.limitRateOne);
                    jsonObject.put(StringDecoder.decode("", ""), config.alwaysShowClearDefault);
                    jsonObject.put(StringDecoder.decode("", ""), config.alwaysShowSubscribeEntry);
jsonObject.put(StringDecoder.decode("", ""), config.backupFreq);
                    jsonObject.put(StringDecoder.decode("", ""), config.splashAdConfig);
                    jsonObject.put(StringDecoder.decode("", ""), config.homeBannerOSwitch);
                    jsonObject.put(StringDecoder.decode("", ""), config.homeBannerBSwitch);
                    jsonObject.put(StringDecoder.decode("", ""), config.previewBannerSwitch);
                    jsonObject.put(StringDecoder.decode("", ""), config.enableMainCloudPage);
                    jsonObject.put(StringDecoder.decode("", ""), false);
                    jsonObject.put(StringDecoder.decode("", ""), config.isFirstShowLanguageSelectPage);
                    jsonObject.put(StringDecoder.decode("", ""), config.openLanguageChooseAd);
                    jsonObject.put(StringDecoder.decode("", ""), config.showLanguageChoseFocus);
                    jsonObject.put(StringDecoder.decode("", ""), config.showLanguageCheckResult);
                    jsonObject.put(StringDecoder.decode("", ""), config.showLangPage);
                    jsonObject.put(StringDecoder.decode("", ""), config.hasScanMediaStore);
                    jsonObject.put(StringDecoder.decode("", ""), config.firstFinishScanMediaStore);
                    jsonObject.put(StringDecoder.decode("", ""), config.moreGoToPageNum);
                    jsonObject.put(StringDecoder.decode("", ""), config.userShowPageGuideNum);
                    jsonObject.put(StringDecoder.decode("", ""), config.useGoToPageNum);
                    jsonObject.put(StringDecoder.decode("", ""), config.enterPreviewNormal);
                    jsonObject.put(StringDecoder.decode("", ""), config.hasScanDisk);
                    jsonObject.put(StringDecoder.decode("", ""), config.userReferrer);
                    jsonObject.put(StringDecoder.decode("", ""), config.debugUserReferrer);
                    jsonObject.put(StringDecoder.decode("", ""), config.userReferrerUrl);
                    jsonObject.put(StringDecoder.decode("", ""), config.userIsComparisonReferrer);
                    jsonObject.put(StringDecoder.decode("", ""), config.treeUri);
                    jsonObject.put(StringDecoder.decode("", ""), config.showedPdfSaveGuide);
                    jsonObject.put(StringDecoder.decode("", ""), config.pdfDrawColor);
                    jsonObject.put(StringDecoder.decode("", ""), config.pdfDrawColorId);
                    jsonObject.put(StringDecoder.decode("", ""), config.debugOpenMainUpgrade);
                    jsonObject.put(StringDecoder.decode("", ""), config.debugOpenSlideUpgrade);
                    jsonObject.put(StringDecoder.decode("", ""), config.debugUpgradePlan);
                    jsonObject.put(StringDecoder.decode("", ""), config.canShowUpdateRedDot);
                    jsonObject.put(StringDecoder.decode("", ""), config.updateDoneEvent);
                    jsonObject.put(StringDecoder.decode("", ""), config.homeTopBannerOSwitch);
                    jsonObject.put(StringDecoder.decode("", ""), config.homeTopBannerBSwitch);
                    jsonObject.put(StringDecoder.decode("", ""), config.showEditGuide);
                    jsonObject.put(StringDecoder.decode("", ""), config.alwaysShowEditNewGuide);
                    jsonObject.put(StringDecoder.decode("", ""), config.word2PdfGuideAlways);
                    jsonObject.put(StringDecoder.decode("", ""), config.pdf2WordGuideAlways);
                    jsonObject.put(StringDecoder.decode("", ""), config.word2PdfNoEnoughMemory);
                    jsonObject.put(StringDecoder.decode("", ""), config.word2PdfUnknownError);
                    jsonObject.put(StringDecoder.decode("", ""), config.showGuide131Always);
                    jsonObject.put(StringDecoder.decode("", ""), config.showGuide132Always);
                    jsonObject.put(StringDecoder.decode("", ""), config.showGuide136Always);
                    jsonObject.put(StringDecoder.decode("", ""), config.showThemeGuide);
                    jsonObject.put(StringDecoder.decode("", ""), config.enableDebugOrderSwitch);
                    jsonObject.put(StringDecoder.decode("", ""), config.debugAdNewUser);
                    jsonObject.put(StringDecoder.decode("", ""), config.editFontColor);
                    jsonObject.put(StringDecoder.decode("", ""), config.editTextBgColor);
                    jsonObject.put(StringDecoder.decode("", ""), config.appNotEnoughStorage);
                    jsonObject.put(StringDecoder.decode("", ""), config.appRunOom);
jsonObject.put(StringDecoder.decode("", ""), config.appRunOtherError);
                    jsonObject.put(StringDecoder.decode("", ""), config.showPdf138GuideAlways);
                    jsonObject.put(StringDecoder.decode("", ""), config.showPdfEditGuide);
                    jsonObject.put(StringDecoder.decode("", ""), config.showPdfEditGuideAlways);
                    jsonObject.put(StringDecoder.decode("", ""), config.canUploadEditPdfTimeFloatShow);
                    jsonObject.put(StringDecoder.decode("", ""), config.showAddFunctionGuide);
                    jsonObject.put(StringDecoder.decode("", ""), config.addFunctionGuideAlways);
                    ConfigStore.putString(context, jsonObject.toString(), "app_config", "app_config_key");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
