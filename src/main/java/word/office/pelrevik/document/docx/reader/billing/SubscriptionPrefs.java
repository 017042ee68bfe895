package word.office.pelrevik.document.docx.reader.billing;

import app.config.UserConfig;
import app.config.AppConfig;

import text.TextFormatter;

import app.tasks3.TextGradientTask;

import app.analytics.ComponentRegistrar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.json.JSONObject;

import pdf.pdfreader.viewer.editor.free.billing.BillingRepository;
import pdf.pdfreader.viewer.editor.free.billing.SubscribeFinishType;

import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFRewardActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WpsRewardActivity;

import strings.StringDecoder;
import text.StringChain;
import logging.AnalyticsLogger;
import helper.PathUtils;
import device.AppInfo;
import prefs.PreferenceReader;
import analytics.Tracker;
import app.dispatch.BaseDocumentActivity;

public final class SubscriptionPrefs {
    public static final String prefsName;
    public static final Set<String> countryCodesA;
    public static final Set<String> countryCodesB;
    public static SubscriptionPrefs instance;
    public boolean loaded = false;

    static {
        String s = "G0l1TCxORw==";
        prefsName = StringDecoder.decode(s, "");

        // Both sets reject duplicate entries
        String[] codesA = {StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", "")};
        HashSet<String> setA = new HashSet<>(19);
        for (int i = 0; i < 19; i++) {
            String code = codesA[i];
            Objects.requireNonNull(code);
            if (!setA.add(code)) {
                throw new IllegalArgumentException("duplicate element: " + code);
            }
        }
        countryCodesA = Collections.unmodifiableSet(setA);

        String[] codesB = {StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                StringDecoder.decode("", "")};
        HashSet<String> setB = new HashSet<>(21);
        for (int i = 0; i < 21; i++) {
            String code = codesB[i];
            Objects.requireNonNull(code);
            if (!setB.add(code)) {
                throw new IllegalArgumentException("duplicate element: " + code);
            }
        }
        countryCodesB = Collections.unmodifiableSet(setB);
    }

    public static void clearTimeRange() {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(StringDecoder.decode("", ""), 0L);
        editor.putLong(StringDecoder.decode("", ""), 0L);
        editor.apply();
    }

    public static void sendRewardEvent(PDFRewardActivity activity, String eventName, String reward) {
        String key = "KnVbcwZyWWJl";
        String value = "y1fkdb8k";
        String event = StringDecoder.decode(key, value);
        String s = ComponentRegistrar.newBuilderWith(eventName)
                .append(StringDecoder.decode("", ""))
                .append(reward)
                .toString();
        Tracker.logEvent(activity, event, s);
    }

    public static void sendPdfRewardEvent(PDFRewardActivity activity, String eventName, boolean state) {
        String key1 = "GnU6cwVyHWJl";
        String value1 = "LqiXftm4";
        String event = StringDecoder.decode(key1, value1);
        StringBuilder builder = ComponentRegistrar.newBuilderWith(eventName)
                .append(StringDecoder.decode("", ""));
        String value2 = state ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        Tracker.logEvent(activity, event, builder.append(value2).toString());
    }

    public static void sendWpsRewardEvent(WpsRewardActivity activity, String eventName, boolean state) {
        String key1 = "FnUjczpyXWJl";
        String value1 = "rwvozESy";
        String event = StringDecoder.decode(key1, value1);
        StringBuilder builder = ComponentRegistrar.newBuilderWith(eventName)
                .append(StringDecoder.decode("", ""));
        String value2 = state ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        Tracker.logEvent(activity, event, builder.append(value2).toString());
    }

    public static void saveSubscriptionSku(String sku) {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(StringDecoder.decode("", ""), sku);
        editor.apply();
    }

    public static void saveProductId(String productId) {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(StringDecoder.decode("", ""), productId);
        editor.apply();
    }

    public static void setTextColors(TextView view, int... colors) {
        if (view == null) return;
        if (colors.length == 1) {
            view.setTextColor(colors[0]);
        } else {
            view.post(new TextGradientTask(1, view, colors));
        }
    }

    public static void recordPopupShown() {
        int currentCount = getShowCount();
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(StringDecoder.decode("", ""), currentCount + 1);
        editor.putLong(StringDecoder.decode("", ""), System.currentTimeMillis());
        editor.apply();
    }

    public static void saveSubscribeRecord(int billingMode, String skuId) {
        if (-1 == billingMode) {
            return;
        }
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        try {
            int totalCount = 0;
            int dailyCount = 0;
            String key;
            if (1 == billingMode) {
                key = StringDecoder.decode("", "");
            } else {
                key = StringDecoder.decode("", "");
            }
            String recordJson = pref.getString(key, "");
            String nowDate = getCurrentDateString();
            if (!TextUtils.isEmpty(recordJson)) {
                JSONObject jsonObject = new JSONObject(recordJson);
                if (jsonObject.has(StringDecoder.decode("", ""))) {
                    totalCount = jsonObject.getInt(StringDecoder.decode("", ""));
                }
                if (jsonObject.has(StringDecoder.decode("", "")) && nowDate.equals(jsonObject.getString(StringDecoder.decode("", "")))) {
                    if (jsonObject.has(StringDecoder.decode("", ""))) {
                        dailyCount = jsonObject.getInt(StringDecoder.decode("", ""));
                    }
                }
            }

            BillingRepository.log(new StringBuilder()
                    .append(StringDecoder.decode("", ""))
                    .append(1 == billingMode)
                    .append(StringDecoder.decode("", ""))
                    .append(skuId)
                    .append(StringDecoder.decode("", ""))
                    .append(billingMode)
                    .append(StringDecoder.decode("", ""))
                    .append(dailyCount)
                    .append(StringDecoder.decode("", ""))
                    .append(totalCount)
                    .toString());

            JSONObject newJson = new JSONObject();
            newJson.put(StringDecoder.decode("", ""), totalCount + 1);
            newJson.put(StringDecoder.decode("", ""), dailyCount + 1);
            newJson.put(StringDecoder.decode("", ""), nowDate);

            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, newJson.toString());
            if (0 == billingMode) {
                if (TextUtils.equals(skuId, StringDecoder.decode("", "")) || TextUtils.equals(skuId, StringDecoder.decode("", ""))) {
                    editor.putBoolean(StringDecoder.decode("", ""), true);
                } else if (!TextUtils.equals(skuId, StringDecoder.decode("", "")) && !TextUtils.equals(skuId, StringDecoder.decode("", ""))) {
                    if (null != skuId && skuId.contains(StringDecoder.decode("", ""))) {
                        editor.putBoolean(StringDecoder.decode("", ""), true);
                    }
                } else {
                    editor.putBoolean(StringDecoder.decode("", ""), true);
                }
            }
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            BillingRepository.log(StringDecoder.decode("", "") + e.getMessage());
        }
    }

    public static boolean shouldShowSubscription(int mode) {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String key;
        if (1 == mode) {
            key = StringDecoder.decode("", "");
        } else {
            key = StringDecoder.decode("", "");
        }
        String recordJson = pref.getString(key, "");
        if (TextUtils.isEmpty(recordJson)) {
            return true;
        }
        try {
            JSONObject jsonObject = new JSONObject(recordJson);
            if (jsonObject.has(StringDecoder.decode("", ""))) {
                int total = jsonObject.getInt(StringDecoder.decode("", ""));
                if (total >= 3) return false;
            }
            if (jsonObject.has(StringDecoder.decode("", ""))) {
                String storedDate = jsonObject.getString(StringDecoder.decode("", ""));
                String today = getCurrentDateString();
                if (today.equals(storedDate) && jsonObject.has(StringDecoder.decode("", ""))) {
                    int daily = jsonObject.getInt(StringDecoder.decode("", ""));
                    if (daily >= 1) return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BillingRepository.log(StringDecoder.decode("", "") + e.getMessage());
        }
        return true;
    }

    public static void updateSubscriptionFlow() {
        String value = PreferenceReader.getString(StringDecoder.decode("", ""), "");
        BillingRepository.log(StringDecoder.decode("", "") + value);
        if (TextUtils.isEmpty(value)) return;
        MutableStateFlow<Boolean> flow = (MutableStateFlow<Boolean>) BillingConfigImpl.billingStatus.getValue();
        boolean isA = TextUtils.equals(StringDecoder.decode("", ""), value);
        flow.setValue(isA);
    }

    public static int getDailyLimit(Activity activity) {
        int defaultLimit = 30;
        if (!AppConfig.getInstance(activity).openDebug) {
            String value = PreferenceReader.getString(StringDecoder.decode("", ""), "");
            BillingRepository.log(StringDecoder.decode("", "") + value);
            if (TextUtils.isEmpty(value)) return 30;
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return defaultLimit;
            }
        } else {
            SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            int value = pref.getInt(StringDecoder.decode("", ""), defaultLimit);
            BillingRepository.log(StringDecoder.decode("", "") + value);
            return value;
        }
    }

    public static boolean isFirstRunDone() {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getBoolean(StringDecoder.decode("", ""), false);
    }

    public static boolean isRewardUnlocked() {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getBoolean(StringDecoder.decode("", ""), false);
    }

    public static int getShowCount() {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        int count = pref.getInt(StringDecoder.decode("", ""), 0);
        BillingRepository.log(StringDecoder.decode("", "") + count);
        return count;
    }

    public static String normalizePlan(String plan) {
        if (plan == null) return "";

        if (plan.equals(StringDecoder.decode("", ""))
                || plan.equals(StringDecoder.decode("", ""))) {
            return StringDecoder.decode("", "");
        }

        if (plan.equals(StringDecoder.decode("", ""))
                || plan.equals(StringDecoder.decode("", ""))) {
            return StringDecoder.decode("", "");
        }

        if (plan.equals(StringDecoder.decode("", ""))
                || plan.equals(StringDecoder.decode("", ""))
                || plan.equals(StringDecoder.decode("", ""))) {
            return StringDecoder.decode("", "");
        }

        if (plan.equals(StringDecoder.decode("", ""))
                || plan.equals(StringDecoder.decode("", ""))
                || plan.equals(StringDecoder.decode("", ""))
                || plan.equals(StringDecoder.decode("", ""))) {
            return StringDecoder.decode("", "");
        }

        return plan;
    }

    public static SubscriptionPrefs getInstance() {
        SubscriptionPrefs oldInstance = instance;
        if (oldInstance == null) {
            synchronized (SubscriptionPrefs.class) {
                oldInstance = instance;
                if (oldInstance == null) {
                    oldInstance = instance = new SubscriptionPrefs();
                }
            }
        }
        return oldInstance;
    }

    public static int getTimeLimit(Context context) {
        if (context == null) {
            return 60;
        }

        if (!AppConfig.getInstance(context).openDebug) {
            String value = PreferenceReader.getString(StringDecoder.decode("", ""), String.valueOf(60));
            BillingRepository.log(StringDecoder.decode("", "") + value);
            if (TextUtils.isEmpty(value)) return 60;
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
                return 60;
            }
        } else {
            int value = getStoredTimeLimit();
            BillingRepository.log(StringDecoder.decode("", "") + value);
            return value;
        }
    }

    public static int getStoredTimeLimit() {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getInt(StringDecoder.decode("", ""), 60);
    }

    public static String getRegionCode(Context context) {
        String result;
        if (AppConfig.getInstance(context).openDebug) {
            result = getStoredRegionCode();
            if (TextUtils.isEmpty(result)) {
                result = StringDecoder.decode("", "");
            }
        } else {
            result = PreferenceReader.getString(StringDecoder.decode("", ""), "");
            BillingRepository.log(StringDecoder.decode("", "") + result);
            if (TextUtils.isEmpty(result)) {
                result = StringDecoder.decode("", "");
            }
        }
        return result;
    }

    public static String getStoredRegionCode() {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String result = pref.getString(StringDecoder.decode("", ""), "");
        BillingRepository.log(StringDecoder.decode("", "") + result);
        return result;
    }

    public static String getSavedSku() {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String result = pref.getString(StringDecoder.decode("", ""), "");
        BillingRepository.log(StringDecoder.decode("", "") + result);
        return result;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDateString() {
        try {
            String pattern = StringDecoder.decode("", "");
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
            Date date = new Date(System.currentTimeMillis());
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return StringDecoder.decode("", "");
        }
    }

    public static boolean isBillingFlagA() {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        try {
            boolean result = pref.getBoolean(StringDecoder.decode("", ""), false);
            BillingRepository.log(StringDecoder.decode("", "") + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            BillingRepository.log(StringDecoder.decode("", "") + e.getMessage());
            return false;
        }
    }

    public static boolean isBillingFlagB() {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        try {
            boolean result = pref.getBoolean(StringDecoder.decode("", ""), false);
            BillingRepository.log(StringDecoder.decode("", "") + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            BillingRepository.log(StringDecoder.decode("", "") + e.getMessage());
            return false;
        }
    }

    public static boolean isBillingFlagC() {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        try {
            boolean result = pref.getBoolean(StringDecoder.decode("", ""), false);
            BillingRepository.log(StringDecoder.decode("", "") + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            BillingRepository.log(StringDecoder.decode("", "") + e.getMessage());
            return false;
        }
    }

    /** The debug settings' group B flag: AdConfig2 then takes the B interval. */
    public boolean isGroupB() {
        return isBillingFlagB();
    }

    /** The purchase flag of the debug settings (PurchaseFlagToggleListener writes it); unset, not purchased. */
    public boolean isPurchased() {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return pref.getBoolean(StringDecoder.decode("K2VOYRdkb2EsczNkJmEkbzNfOnASbgtkFmI8ZwsxZjg=", "LnLLsITU"), false);
    }

    public static boolean isPurchaseRequired(Context context) {
        BillingConfigImpl config = BillingConfigImpl.INSTANCE;
        if (config.isEntranceEnabled()) {
            // message is decoded but not logged
            StringDecoder.decode("", "");
            return false;
        } else if (!config.isBillingReady()) {
            // message is decoded but not logged
            StringDecoder.decode("", "");
            return false;
        } else {
            boolean result;
            boolean isDebug = AppConfig.getInstance(context).openDebug;
            String prefsKey;
            if (isDebug) {
                result = isRewardUnlocked();
                prefsKey = StringDecoder.decode("", "");
                BillingRepository.log(prefsKey + result);
            } else {
                SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                String countryCode = pref.getString(StringDecoder.decode("", ""), "");
                prefsKey = StringDecoder.decode("", "");
                BillingRepository.log(prefsKey + countryCode);
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = PreferenceReader.getString(StringDecoder.decode("", ""), "");
                    prefsKey = StringDecoder.decode("", "");
                    BillingRepository.log(prefsKey + countryCode);
                    if (TextUtils.isEmpty(countryCode)) {
                        String appCountry = AppInfo.getCountryCode(context);
                        BillingRepository.log(StringDecoder.decode("", "") + appCountry);
                        result = countryCodesB.contains(appCountry);
                    } else {
                        result = StringDecoder.decode("", "").equals(countryCode);
                    }
                    BillingRepository.log(StringDecoder.decode("", "") + result);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString(
                            StringDecoder.decode("", ""),
                            result ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
                    editor.apply();
                } else {
                    result = StringDecoder.decode("", "").equals(countryCode);
                }
            }

            return result;
        }
    }

    public static boolean isRewardActive(PDFRewardActivity activity) {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        long startTime = pref.getLong(StringDecoder.decode("", ""), 0L);
        if (startTime <= 0) return false;
        long endTime = pref.getLong(StringDecoder.decode("", ""), 0L);
        long currentTime = System.currentTimeMillis();
        boolean isActive = currentTime >= startTime && currentTime <= endTime;

        if (AppConfig.getInstance(activity).openDebug) {
            if (isActive) {
                String pattern = StringDecoder.decode("", "");
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                String start = sdf.format(new Date(startTime));
                String end = sdf.format(new Date(endTime));
                StringBuilder sb = new StringBuilder();
                TextFormatter.appendDecoded("W3MkbmZlNmEQZCthT2UCclVlEmUiaS5kQCA=", "9Q2m4AJO", start, sb);
                BillingRepository.log(sb.append(StringDecoder.decode("", "")).append(end).toString());
            } else {
                // message is decoded but not logged
                StringDecoder.decode("", "");
            }
        }

        if (!isActive) {
            clearTimeRange();
        }

        return isActive;
    }

    public static boolean isPdfViewerUnlocked(PDFViewerActivity activity) {
        if (AppConfig.getInstance(activity).openDebug) {
            SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return pref.getBoolean(StringDecoder.decode("", ""), true);
        } else {
            String countryCode = PreferenceReader.getString(StringDecoder.decode("", ""), "");
            BillingRepository.log(StringDecoder.decode("", "") + countryCode);
            if (TextUtils.isEmpty(countryCode)) {
                String appCountry = AppInfo.getCountryCode(activity);
                countryCode = appCountry;
                BillingRepository.log(StringDecoder.decode("", "") + countryCode);
                if (!countryCodesB.contains(countryCode)) {
                    // message is decoded but not logged
                    StringDecoder.decode("", "");
                    return false;
                }
                return true;
            }
            return TextUtils.equals(StringDecoder.decode("", ""), countryCode);
        }
    }

    public static boolean isWpsViewerUnlocked(WPSViewerActivity activity) {
        if (AppConfig.getInstance(activity).openDebug) {
            SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return pref.getBoolean(StringDecoder.decode("", ""), true);
        } else {
            String countryCode = PreferenceReader.getString(StringDecoder.decode("", ""), "");
            BillingRepository.log(StringDecoder.decode("", "") + countryCode);
            if (TextUtils.isEmpty(countryCode)) {
                String appCountry = AppInfo.getCountryCode(activity);
                countryCode = appCountry;
                BillingRepository.log(StringDecoder.decode("", "") + countryCode);
                if (!countryCodesB.contains(countryCode)) {
                    // message is decoded but not logged
                    StringDecoder.decode("", "");
                    return false;
                }
                return true;
            }
            return TextUtils.equals(StringDecoder.decode("", ""), countryCode);
        }
    }

    public static boolean canShowPdfReward(PDFRewardActivity activity) {
        BillingConfigImpl config = BillingConfigImpl.INSTANCE;
        if (config.isEntranceEnabled()) {
            // message is decoded but not logged
            StringDecoder.decode("", "");
            return false;
        } else if (!config.isBillingReady()) {
            // message is decoded but not logged
            StringDecoder.decode("", "");
            return false;
        } else {
            return checkRewardState(activity);
        }
    }

    public static boolean checkRewardState(PDFRewardActivity activity) {
        SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        int savedMode = pref.getInt(StringDecoder.decode("", ""), -1);
        Set<String> fallbackSet = countryCodesB;

        if (savedMode == -1) {
            editor.putInt(StringDecoder.decode("", ""), 1);
            if (AppConfig.getInstance(activity).openDebug) {
                boolean result = isRewardUnlocked();
                editor.putBoolean(StringDecoder.decode("", ""), result);
                editor.apply();
                String msg = StringDecoder.decode("", "");
                BillingRepository.log(msg + result);
                return result;
            } else {
                String countryCode = PreferenceReader.getString(StringDecoder.decode("", ""), "");
                String msg = StringDecoder.decode("", "");
                BillingRepository.log(msg + countryCode);
                if (TextUtils.isEmpty(countryCode)) {
                    String appCountry = AppInfo.getCountryCode(activity);
                    countryCode = appCountry;
                    BillingRepository.log(StringDecoder.decode("", "") + countryCode);
                    boolean contains = fallbackSet.contains(countryCode);
                    editor.putBoolean(StringDecoder.decode("", ""), contains);
                    editor.apply();
                    return contains;
                } else {
                    boolean result = TextUtils.equals(StringDecoder.decode("", ""), countryCode);
                    editor.putBoolean(StringDecoder.decode("", ""), result);
                    editor.apply();
                    return result;
                }
            }
        } else {
            String appCountry = AppInfo.getCountryCode(activity);
            String key = StringDecoder.decode("", "");
            boolean defaultVal = fallbackSet.contains(appCountry);
            return pref.getBoolean(key, defaultVal);
        }
    }

    public static boolean handleSubscribeFinish(FragmentActivity fragment, SubscribeFinishType type) {
        if (fragment == null || type == null) return false;

        BillingRepository.log(StringDecoder.decode("", "") + type.name());

        boolean debug = AppConfig.getInstance(fragment).openDebug;
        if (debug) {
            SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            boolean value = pref.getBoolean(StringDecoder.decode("", ""), true);
            BillingRepository.log(StringDecoder.decode("", "") + value);
            return value;
        }

        String targetKey = "";
        switch (type) {
            case Word2Pdf:
                targetKey = StringDecoder.decode("", "");
                break;
            case Pdf2Word:
                targetKey = StringDecoder.decode("", "");
                break;
            case PdfSave:
                targetKey = StringDecoder.decode("", "");
                break;
            case WordSave:
                targetKey = StringDecoder.decode("", "");
                break;
        }

        if (TextUtils.isEmpty(targetKey)) return false;

        StringBuilder sb = new StringBuilder();
        TextFormatter.appendDecoded("KGUzYUFkF2EGcydkUGEob1df", "oWZD3H9l", targetKey, sb);
        String key = StringChain.appendAndBuild(sb, "Bm9JZQtfATM4", "6Loh2A84");
        String result = PreferenceReader.getString(key, StringDecoder.decode("", ""));
        BillingRepository.log(StringDecoder.decode("", "") + result);
        return TextUtils.equals(StringDecoder.decode("", ""), result);
    }

    public static void openSubscriptionPage(Context context, int index) {
        UserConfig config = UserConfig.getInstance(context);
        if (config.isShowSubscribeRedDot) {
            config.isShowSubscribeRedDot = false;
            config.save(ReaderApplication.getInstance());
        }

        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        String indexStr = StringDecoder.decode("", "") + index;
        logger.log(indexStr);

        String prefix = "";
        switch (index) {
            case 1:
                prefix = StringDecoder.decode("", "");
                break;
            case 2:
                prefix = StringDecoder.decode("", "");
                break;
            case 3:
                prefix = StringDecoder.decode("", "");
                break;
            case 4:
                prefix = StringDecoder.decode("", "");
                break;
            case 5:
                prefix = StringDecoder.decode("", "");
                break;
            case 6:
                prefix = StringDecoder.decode("", "");
                break;
            case 7:
                prefix = StringDecoder.decode("", "");
                break;
            case 9:
                prefix = StringDecoder.decode("", "");
                break;
            case 10:
                prefix = StringDecoder.decode("", "");
                break;
            case 11:
                prefix = StringDecoder.decode("", "");
                break;
            case 12:
                prefix = StringDecoder.decode("", "");
                break;
            case 13:
                prefix = StringDecoder.decode("", "");
                break;
            case 14:
                prefix = StringDecoder.decode("", "");
                break;
            case 15:
                prefix = StringDecoder.decode("", "");
                break;
            case 16:
                prefix = StringDecoder.decode("", "");
                break;
            default:
                prefix = "";
                break;
        }

        BaseSubscriptionActivity.Companion.start(context, prefix, null);
    }

    public static boolean isSubscriptionValid(BaseDocumentActivity activity) {
        BillingConfigImpl config = BillingConfigImpl.INSTANCE;
        if (config.isEntranceEnabled()) {
            // message is decoded but not logged
            StringDecoder.decode("", "");
            return false;
        } else {
            boolean debug = AppConfig.getInstance(activity).openDebug;
            boolean allowed;
            if (debug) {
                SharedPreferences pref = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                allowed = pref.getBoolean(StringDecoder.decode("", ""), false);
            } else {
                String countryCode = PreferenceReader.getString(StringDecoder.decode("", ""), "");
                String msg = StringDecoder.decode("", "");
                BillingRepository.log(msg + countryCode);
                if (TextUtils.isEmpty(countryCode)) {
                    String appCountry = AppInfo.getCountryCode(activity);
                    msg = StringDecoder.decode("", "");
                    BillingRepository.log(msg + appCountry);
                    allowed = countryCodesA.contains(appCountry);
                } else {
                    allowed = TextUtils.equals(StringDecoder.decode("", ""), countryCode);
                }
            }

            if (!allowed) {
                // message is decoded but not logged
                StringDecoder.decode("", "");
                return false;
            } else {
                int retryCount = config.getRetryCount();
                long now = System.currentTimeMillis();
                long lastTime = BillingConfigImpl.getLastCheckTime();
                boolean timeExceeded = Math.abs(now - lastTime) > 86400000L;
                boolean valid = retryCount < 3 && timeExceeded;

                StringBuilder sb = new StringBuilder();
                PathUtils.appendDecodedWithInt(retryCount,
                        "C2UkZAt1WlM4bBFzElM8YjRjPGkVZUpzF2wzcyRTOGIWYzNpKXRdbyZTGG8NQyZ1KXRuPSA=",
                        "gRLMW3da",
                        sb);
                BillingRepository.log(sb.append(StringDecoder.decode("", ""))
                        .append(timeExceeded)
                        .append(StringDecoder.decode("", ""))
                        .append(valid)
                        .toString());
                return valid;
            }
        }
    }
}
