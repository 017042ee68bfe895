package analytics;

import app.files2.ViewerLauncher;

import app.base.BaseActivity;

import app.util3.AppHelper;

import events.DetailAdapter;

import app.referrer.CampaignParser;

import strings.StringDecoder;

import text.TextFormatter;

import logging.LogUtil;

import info.AppInfo;

import debug.DebugLogger;

import text.StringBuilderUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

public final class Tracker {
    public static final String prefsName = StringDecoder.decode("", "");
    public static long lastScrollTime = 0L;
    /** The tracker's name; callers read it before they log, as the class's tag. */
    public static final String NAME = "Tracker";
    public static final String tag = NAME;

    /** The application's context, for events logged from code that holds none. */
    public static Context getContext() {
        return ReaderApplication.getAppContext();
    }

    public static void logPdfAction(PDFViewerActivity activity, String content) {
        StringBuilder action = new StringBuilder();

        if (CampaignParser.loggingEnabled) {
            action.append(StringDecoder.decode("", ""));
        } else {
            action.append(StringDecoder.decode("", ""));
        }

        if (!TextUtils.isEmpty(content)) {
            action.append(content);
        }

        logEvent(activity,StringDecoder.decode("", ""),StringDecoder.decode("", "") + action);
    }

    public static void logDailyLaunch(Context context) {
        SharedPreferences sp = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String old = sp.getString(StringDecoder.decode("", ""), "");
        String now = formatCurrentDate();

        if (!old.equals(now)) {
            sp.edit().putString(StringDecoder.decode("", ""), now).apply();
            logInstallEvent(context, StringDecoder.decode("", ""));
        }
    }

    public static void logDailyUpdate(Context context) {
        SharedPreferences sp = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String old = sp.getString(StringDecoder.decode("", ""), "");
        String now = formatCurrentDate();

        if (!old.equals(now)) {
            sp.edit().putString(StringDecoder.decode("", ""), now).apply();
            logInstallEvent(context, StringDecoder.decode("", ""));
        }
    }

    public static void logPdfEvent(PDFViewerActivity activity,String s) {
        logEvent(activity,StringDecoder.decode("", ""),s);
    }

    public static void logFormatEvent(Context context, String prefix, String ext, int postfixType) {
        StringBuilder action = new StringBuilder(prefix);
        if (postfixType == 3) {
            action.append(StringDecoder.decode("", ""));
        } else if (postfixType == 0) {
            action.append(StringDecoder.decode("", ""));
        } else if (postfixType == 2) {
            action.append(StringDecoder.decode("", ""));
        } else if (postfixType == 1) {
            action.append(StringDecoder.decode("", ""));
        } else if (postfixType == 4) {
            action.append(StringDecoder.decode("", ""));
        }else if (postfixType == 5) {
            action.append(StringDecoder.decode("", ""));
        }
        action.append(ext);
        logEvent(context, StringDecoder.decode("", ""), action.toString());
    }

    public static void logSizeEvent(Context context, int type, String document) {
        StringBuilder action = new StringBuilder(document);
        if (type == 3) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 0) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 2) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 1) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 4) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 5) {
            action.append(StringDecoder.decode("", ""));
        }
        logEvent(context, StringDecoder.decode("", ""), action.toString());
    }

    public static void logCountEvent(int type, String document, BaseActivity activity) {
        StringBuilder action = new StringBuilder(document);
        if (type == 1) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 5) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 3) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 2) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 4) {
            action.append(StringDecoder.decode("", ""));
        }

        logEvent(activity, StringDecoder.decode("", ""),action.toString());
    }

    public static void logRawEvent(BaseActivity activity, String name) {
        logEvent(activity,StringDecoder.decode("", ""), name);
    }

    public static void logFileEvent(int type, String source, BaseActivity activity) {
        if (StringDecoder.decode("", "").equals(source)) return;
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        DebugLogger.clear();

        String origin = TextUtils.isEmpty(source) || StringDecoder.decode("", "").equals(source) ? StringDecoder.decode("", "") : source;
        String event = StringDecoder.decode("", "");

        StringBuilder actionBuilder = new StringBuilder();
        TextFormatter.append("E2kkdwZzXG8_Xw==", "ja0JVMdw", origin, actionBuilder);
        actionBuilder.append(StringDecoder.decode("", "")).append(ViewerLauncher.getTypeLabel(type));

        logEvent(activity, event, actionBuilder.toString());
    }

    public static void logErrorCode(BaseActivity activity, int errCode) {
        if (errCode == 1) return;
        logEvent(activity,StringDecoder.decode("", ""),StringDecoder.decode("", "") + errCode);
    }

    public static void logSimpleEvent(Context context, String name) {
        logEvent(context,StringDecoder.decode("", ""),name);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatCurrentDate() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
            Date date = new Date(System.currentTimeMillis());
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return StringDecoder.decode("", "");
        }
    }

    public static void logTapEvent(Context context, String name) {
        logEvent(context, StringDecoder.decode("", ""), name);
    }

    public static void logOpenEvent(Context context, String name) {
        logEvent(context, StringDecoder.decode("", ""), name);
    }

    public static void logInstallEvent(Context context, String event) {
        LogUtil.write("IkEeRS9lWnQ=", "xqxcAq01", "IkEeQzZyUT52Pk4-RD53Pnk-cD5Jaw95PQ==", "2haZLmnI");
        DetailAdapter.log(context, event);
    }

    public static void logFirstLaunch(BaseActivity activity) {
        SharedPreferences sp = ReaderApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String oldTime = sp.getString(StringDecoder.decode("", ""), "");
        String newTime = formatCurrentDate();

        // Only the first call on a given day gets past this point
        if (oldTime.equals(newTime)){
            return;
        }

        ReaderApplication.firstOpenToday = true;
        sp.edit().putString(StringDecoder.decode("", ""), newTime).apply();

        logInstallEvent(activity, StringDecoder.decode("", ""));
    }

    public static void logPdfSearch(PDFViewerActivity activity, String content) {
        logEvent(activity,StringDecoder.decode("", ""), content);
    }

    public static void logShareEvent(Context context, String name) {
        logEvent(context,StringDecoder.decode("", ""), name);
    }

    /** Logs the screen that the user acts in now. */
    public static void trackActivity(Context context) {
        logEvent(context, context.getClass().getSimpleName());
    }

    /** An event with no parameter. */
    public static void logEvent(Context context, String event) {
        if (context == null || TextUtils.isEmpty(event)) return;
        AppHelper.logEvent(context, event, null, true);
    }

    public static void logEvent(Context context, String event, String param) {
        String tag = StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        DebugLogger.log(tag);

        if (context == null || TextUtils.isEmpty(event) || TextUtils.isEmpty(param)) return;

        String key = StringDecoder.decode("", "");

        if (TextUtils.isEmpty(key)) {
            AppHelper.logEvent(context, event, null, true);
        } else {
            Bundle b = new Bundle();
            b.putString(key, param);
            AppHelper.logEvent(context, event, b, true);
        }
    }

    public static void logPageEvent(Context context, int type, String document) {
        StringBuilder action = new StringBuilder(document);
        if (type == 0) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 1) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 2) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 3) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 4) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 5) {
            action.append(StringDecoder.decode("", ""));
        } else {
            action.append(StringDecoder.decode("", ""));
        }
        logEvent(context, StringDecoder.decode("", ""), action.toString());
    }

    /** An action on the home screen, with the tab it was taken in. */
    public static void logTabEvent(MainActivity activity, int tab, String action) {
        logEvent(activity, StringDecoder.decode("", ""), action + tab);
    }

    /** The action that follows an event of logTabEvent, with its tab. */
    public static void logTabAction(MainActivity activity, int tab, String action) {
        logEvent(activity, StringDecoder.decode("", ""), action + tab);
    }

    public static void logMenuEvent(Context context, String name) {
        logEvent(context,StringDecoder.decode("", ""), name);
    }

    public static void logPageScroll(MainActivity activity, int scrollType, int mode, long time) {
        // Ignore calls less than a second after the last logged one
        long offset = time - lastScrollTime;
        if (offset < 1000) return;
        lastScrollTime = time;
        StringBuilder action = new StringBuilder(StringDecoder.decode("", ""));
        if (scrollType == 1) {
            action.append(StringDecoder.decode("", ""));
        } else if (scrollType == 2) {
            action.append(StringDecoder.decode("", ""));
        } else if (scrollType == 3) {
            action.append(StringDecoder.decode("", ""));
        } else {
            action.append(StringDecoder.decode("", ""));
        }

        if (mode == 0) {
            action.append(StringDecoder.decode("", ""));
        } else if (mode == 1) {
            action.append(StringDecoder.decode("", ""));
        } else if (mode == 2) {
            action.append(StringDecoder.decode("", ""));
        } else if (mode == 3) {
            action.append(StringDecoder.decode("", ""));
        } else if (mode == 4) {
            action.append(StringDecoder.decode("", ""));
        } else if (mode == 5) {
            action.append(StringDecoder.decode("", ""));
        } else {
            action.append(StringDecoder.decode("", ""));
        }
        logEvent(activity, StringDecoder.decode("", ""), action.toString());
    }

    public static void logViewMode(Context context, int nightMode, int mode, boolean media) {
        StringBuilder action = new StringBuilder();
        if (mode == 0) {
            action.append(StringDecoder.decode("", ""));
        } else if (mode == 1) {
            action.append(StringDecoder.decode("", ""));
        } else if (mode == 2) {
            action.append(StringDecoder.decode("", ""));
        } else if (mode == 3) {
            action.append(StringDecoder.decode("", ""));
        } else if (mode == 4) {
            action.append(StringDecoder.decode("", ""));
        } else if (mode == 5) {
            action.append(StringDecoder.decode("", ""));
        } else {
            action.append(StringDecoder.decode("", ""));
        }
        if (nightMode == 1) {
            action.append(StringDecoder.decode("", ""));
        } else if (nightMode == 2) {
            action.append(StringDecoder.decode("", ""));
        } else if (nightMode == 3) {
            action.append(StringDecoder.decode("", ""));
        } else {
            action.append(StringDecoder.decode("", ""));
        }
        if (media) {
            action.append(StringDecoder.decode("", ""));
        } else {
            action.append(StringDecoder.decode("", ""));
        }
        logEvent(context,StringDecoder.decode("", ""),action.toString());
    }

    public static void logZoomEvent(Context context, int type, String document) {
        StringBuilder action = new StringBuilder(document);
        if (type == 0) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 1) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 2) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 3) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 4) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 5) {
            action.append(StringDecoder.decode("", ""));
        } else {
            action.append(StringDecoder.decode("", ""));
        }
        logEvent(context,StringDecoder.decode("", ""),action.toString());
    }

    public static void logFragmentEvent(FragmentActivity fragment, String action, String result) {
        if (fragment == null) {
            return;
        }
        Bundle bundle = new Bundle();
        String fragmentName = AppInfo.getFragmentName(fragment);

        bundle.putString(StringDecoder.decode("", ""), fragmentName);
        bundle.putString(StringDecoder.decode("", ""), action);
        bundle.putString(StringDecoder.decode("", ""), result);

        String tag = StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        DebugLogger.log(tag);

        String key = StringDecoder.decode("", "");

        if (TextUtils.isEmpty(key)) return;

        AppHelper.logEvent(fragment, key, bundle, true);
    }

    public static void logSearchEvent(Context context, String name) {
        logEvent(context,StringDecoder.decode("", ""), name);
    }

    public static void logPrintEvent(Context context, String name) {
        logEvent(context,StringDecoder.decode("", ""),name);
    }

    public static void logBillingEvent(Context context, String event, String method) {
        final BillingConfigImpl subscription = BillingConfigImpl.INSTANCE;

        String billing;

        if (subscription.isEntranceEnabled() && subscription.isProBannerEnabled()) {
            billing = StringDecoder.decode("", "");
        } else if (subscription.isEntranceEnabled()) {
            billing = StringDecoder.decode("", "");
        } else {
            billing = StringDecoder.decode("", "");
        }

        String tag = StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        DebugLogger.log(tag);

        Bundle b = new Bundle();
        b.putString(StringDecoder.decode("", ""), billing);
        b.putString(StringDecoder.decode("", ""), event);
        b.putString(StringDecoder.decode("", ""), method);

        AppHelper.logEvent(context, StringDecoder.decode("", ""), b, true);
    }

    public static void logRateEvent(Context context, String name) {
        logEvent(context,StringDecoder.decode("", ""),name);
    }

    public static void logSaveEvent(Context context, String path) {
        StringBuilder action = new StringBuilder();
        if (CampaignParser.loggingEnabled) {
            action.append(StringDecoder.decode("", ""));
        } else {
            action.append(StringDecoder.decode("", ""));
        }

        if (!TextUtils.isEmpty(path)) {
            action.append(path);
        }

        logEvent(context,StringDecoder.decode("", ""),StringDecoder.decode("", "") + action);
    }

    public static void logTextEvent(BaseActivity activity, String name, String folder) {
        StringBuilder path = new StringBuilder();
        if (CampaignParser.loggingEnabled) {
            path.append(StringDecoder.decode("", ""));
        } else {
            path.append(StringDecoder.decode("", ""));
        }

        if (!TextUtils.isEmpty(folder)) {
            path.append(folder);
            path.append(StringDecoder.decode("", ""));
        }

        path.append(name);

        logEvent(activity,StringDecoder.decode("", ""),StringDecoder.decode("", "") + path);
    }

    public static void logDocumentEvent(Context context, String document, String folder) {
        StringBuilder action = new StringBuilder();
        if (CampaignParser.loggingEnabled) {
            action.append(StringDecoder.decode("", ""));
        } else {
            action.append(StringDecoder.decode("", ""));
        }

        if (!TextUtils.isEmpty(folder)) {
            action.append(folder);
            action.append(StringDecoder.decode("", ""));
        }
        action.append(document);
        logEvent(context,StringDecoder.decode("", ""),StringDecoder.decode("", "") + action);
    }

    public static void logTypeEvent(int type, String file, BaseActivity activity) {
        StringBuilder action = new StringBuilder(file);
        if (type == 1) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 5) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 3) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 2) {
            action.append(StringDecoder.decode("", ""));
        } else if (type == 4) {
            action.append(StringDecoder.decode("", ""));
        }
        logEvent(activity,StringDecoder.decode("", ""),action.toString());
    }

    public static void logCodeEvent(int code, String mode, BaseActivity activity) {
        StringBuilder action = StringBuilderUtils.newBuilder(mode);
        action.append(StringDecoder.decode("", ""));
        action.append(ViewerLauncher.getTypeLabel(code));

        logEvent(activity,StringDecoder.decode("", ""),action.toString());
    }

    public static void logHomeEvent(Context context, String source) {
        logEvent(context,StringDecoder.decode("", ""), source);
    }

    public static void logHelpEvent(Context context, String name) {
        logEvent(context,StringDecoder.decode("", ""), name);
    }

    public static void logPathEvent(BaseActivity activity, String path) {
        logEvent(activity,StringDecoder.decode("", ""),path);
    }
}
