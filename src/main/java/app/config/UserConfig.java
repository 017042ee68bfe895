package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import app.files2.PreferencesCache;
import config.ConfigStore;
import app.executor2.TaskExecutor;
import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.ReaderApplication;

public final class UserConfig extends ConfigStore {

    public static UserConfig instance;

    public static UserConfig getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            UserConfig tempInstance = new UserConfig();
            tempInstance.firstVersionCode = -1;
            tempInstance.versionCode = -1;
            tempInstance.lanShowIntervalTime = 259200000L;
            tempInstance.word2PdfMinStorage = 0;
            tempInstance.shouldShowLanguageAct = true;
            tempInstance.subscriptionPageMockSubscription = false;
            tempInstance.languageShowTimes = 0;
            tempInstance.isShowEditIconRedDot = false;
            tempInstance.isShowWordEditIconRedDot = false;
            tempInstance.isShowSubscribeRedDot = false;
            tempInstance.isNeedGenerateDemoFiles = true;
            tempInstance.isNeedMakeDemoFiles = true;
            tempInstance.showAddTextGuide = false;
            tempInstance.newFeatureNewFlag = false;
            tempInstance.themeNewFlag = false;
            tempInstance.wordToPdfNewFlag = false;
            tempInstance.printNewFlag = false;
            tempInstance.newFeatureAutoShow = false;
            tempInstance.newFeatureOpenAppCount = 0;
            tempInstance.pdfToWordNewFlag = false;
            tempInstance.isWordEditNewFlag = false;
            tempInstance.isPdfEditNewFlag = false;
            tempInstance.isWordEditGuide = false;
            tempInstance.isPdfEditGuide = true;
            tempInstance.isCreatePdfEditGuideShown = false;
            tempInstance.isCreateWordEditGuideShown = false;
            String configValue = getString(appContext, "user_config", "user_config_key");
            if (!TextUtils.isEmpty(configValue)) {
                Context readerContext = ReaderApplication.getAppContext();
                String versionKey = StringDecoder.decode("", "");
                SharedPreferences pref = PreferencesCache.getPreferences(readerContext);
                int firstVersionCode = -1;
                try {
                    firstVersionCode = pref.getInt(versionKey, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (firstVersionCode <= 0) {
                    String key = StringDecoder.decode("", "");
                    SharedPreferences writePrefs = PreferencesCache.getPreferences(readerContext);
                    try {
                        writePrefs.edit().putInt(key, 51).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    long storedVersionCode = firstVersionCode;
                    JSONObject object = new JSONObject(configValue);
                    tempInstance.versionCode = object.optInt("version_code", -1);
                    tempInstance.lanShowIntervalTime =
                            object.optInt("lan_show_interval_time", 259200000);
                    tempInstance.shouldShowLanguageAct =
                            object.optBoolean("should_show_language_act", true);
                    tempInstance.languageShowTimes = object.optInt("language_show_times", 0);
                    tempInstance.firstVersionCode = object.optInt("first_version_code", -1);
                    tempInstance.isShowEditIconRedDot =
                            object.optBoolean("is_show_edit_icon_red_dot", false);
                    tempInstance.isShowWordEditIconRedDot =
                            object.optBoolean("is_show_word_edit_icon_red_dot", false);
                    tempInstance.isShowSubscribeRedDot =
                            object.optBoolean("is_show_subscribe_red_dot", false);
                    tempInstance.isNeedGenerateDemoFiles =
                            object.optBoolean("isNeedGenerateDemoFiles", true);
                    tempInstance.isNeedMakeDemoFiles =
                            object.optBoolean("isNeedMakeDemoFiles", true);
                    tempInstance.showAddTextGuide =
                            object.optBoolean("showAddTextGuide", storedVersionCode < 33 && !object.has("showAddTextGuide"));
                    tempInstance.newFeatureNewFlag =
                            object.optBoolean("new_feature_new_flag", false);
                    tempInstance.themeNewFlag = object.optBoolean("theme_new_flag", false);
                    tempInstance.wordToPdfNewFlag =
                            object.optBoolean("word_to_pdf_new_flag", false);
                    tempInstance.pdfToWordNewFlag =
                            object.optBoolean("pdf_to_word_new_flag", false);
                    tempInstance.isWordEditNewFlag =
                            object.optBoolean("is_word_edit_new_flag", false);
                    tempInstance.isWordEditGuide =
                            object.optBoolean("is_word_edit_guide", false);
                    tempInstance.isPdfEditGuide =
                            object.optBoolean("is_pdf_edit_guide", true);
                    tempInstance.printNewFlag = object.optBoolean("print_new_flag", false);
                    tempInstance.newFeatureAutoShow =
                            object.optBoolean("new_feature_auto_show", false);
                    tempInstance.newFeatureOpenAppCount =
                            object.optInt("new_feature_open_app_count", 0);
                    tempInstance.word2PdfMinStorage =
                            object.optInt("word_2_pdf_min_storage", 0);
                    tempInstance.subscriptionPageMockSubscription =
                            object.optBoolean("subscription_page_mock_subscription", false);
                    tempInstance.isPdfEditNewFlag = object.optBoolean("is_pdf_edit_new_flag", false);
                    tempInstance.isCreatePdfEditGuideShown = object.optBoolean("is_create_pdf_edit_guide_shown", false);
                    tempInstance.isCreateWordEditGuideShown = object.optBoolean("is_create_word_edit_guide_shown", false);
                    if (!tempInstance.isWordEditGuide) {
                        tempInstance.save(ReaderApplication.getAppContext());
                    }
                    if (!tempInstance.isPdfEditGuide) {
                        tempInstance.save(ReaderApplication.getAppContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            instance = tempInstance;
        }
        return instance;
    }

    public final void save(final Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put(StringDecoder.decode("", ""), versionCode);
                    object.put(
                            StringDecoder.decode("", ""),
                            lanShowIntervalTime);

                    object.put(
                            StringDecoder.decode("", ""),
                            shouldShowLanguageAct);
                    object.put(StringDecoder.decode("", ""),
                            languageShowTimes);

                    object.put(StringDecoder.decode("", ""),
                            firstVersionCode);
                    object.put(
                            StringDecoder.decode("", ""),
                            isShowEditIconRedDot);

                    object.put(
                            StringDecoder.decode("", ""),
                            isShowWordEditIconRedDot);

                    object.put(
                            StringDecoder.decode("", ""),
                            isShowSubscribeRedDot);

                    object.put(
                            StringDecoder.decode("", ""),
                            isNeedGenerateDemoFiles);

                    object.put(StringDecoder.decode("", ""),
                            isNeedMakeDemoFiles);

                    object.put(StringDecoder.decode("", ""), showAddTextGuide);
                    object.put(StringDecoder.decode("", ""),
                            newFeatureNewFlag);
                    object.put(StringDecoder.decode("", ""), themeNewFlag);
                    object.put(StringDecoder.decode("", ""),
                            wordToPdfNewFlag);
                    object.put(StringDecoder.decode("", ""),
                            pdfToWordNewFlag);
                    object.put(StringDecoder.decode("", ""),
                            isWordEditNewFlag);
                    object.put(StringDecoder.decode("", ""), isWordEditGuide);
                    object.put(StringDecoder.decode("", ""), isPdfEditGuide);
                    object.put(StringDecoder.decode("", ""), printNewFlag);
                    object.put(StringDecoder.decode("", ""),
                            newFeatureAutoShow);
                    object.put(
                            StringDecoder.decode("", ""),
                            newFeatureOpenAppCount);

                    object.put(
                            StringDecoder.decode("", ""),
                            word2PdfMinStorage);

                    object.put(StringDecoder.decode("", ""),
                            subscriptionPageMockSubscription);

                    object.put(StringDecoder.decode("", ""),
                            isPdfEditNewFlag);
                    object.put(StringDecoder.decode("", ""), isCreatePdfEditGuideShown);
                    object.put(StringDecoder.decode("", ""), isCreateWordEditGuideShown);
                    putString(context, object.toString(), "user_config", "user_config_key");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public UserConfig() {
        super(0);
    }

    public int firstVersionCode;
    public int versionCode;
    public long lanShowIntervalTime;
    public long word2PdfMinStorage;
    public boolean shouldShowLanguageAct;
    public boolean subscriptionPageMockSubscription;
    public int languageShowTimes;
    public boolean isShowEditIconRedDot;
    public boolean isShowWordEditIconRedDot;
    public boolean isShowSubscribeRedDot;
    public boolean isNeedGenerateDemoFiles;
    public boolean isNeedMakeDemoFiles;
    public boolean showAddTextGuide;
    public boolean newFeatureNewFlag;
    public boolean themeNewFlag;
    public boolean wordToPdfNewFlag;
    public boolean printNewFlag;
    public boolean newFeatureAutoShow;
    public int newFeatureOpenAppCount;
    public int sessionCount;
    public boolean pdfToWordNewFlag;
    public boolean isWordEditNewFlag;
    public boolean isPdfEditNewFlag;
    public boolean isWordEditGuide;
    public boolean isPdfEditGuide;
    public boolean isCreatePdfEditGuideShown;
    public boolean isCreateWordEditGuideShown;
}
