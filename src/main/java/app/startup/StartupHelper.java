package app.startup;

import text.TextFormatter;

import app.analytics.ComponentRegistrar;
import preferences.PreferenceReader;
import app.util3.AppHelper;
import helpers.PackageChecker;
import helpers.ServerSetup;

import ads.AdFactory;
import strings.StringDecoder;
import app.database.DocxFileDatabase;
import dialog.UpdateDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import ltd.lippu.common.core.service.DownloadService;

import org.json.JSONObject;

import word.office.pelrevik.document.docx.reader.ui.WelcomeAct;
import word.office.pelrevik.document.docx.reader.ui.activity.PolicyOverloadActivity;

public final class StartupHelper {

    public static final String titledPolicyBase = StringDecoder.decode("", "");
    public static final String defaultPolicyBase = StringDecoder.decode("", "");

    /**
     * Builds a suffix from the current locale's language and country.
     */
    public static String getLocaleSuffix(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            return "";
        }
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return "";
        } else {
            String country = locale.getCountry();
            String suffix = TextUtils.isEmpty(country) ? language
                    : ComponentRegistrar.newBuilderWith(language)
                            .append(StringDecoder.decode("", ""))
                            .append(country)
                            .toString();
            return StringDecoder.decode("", "") + suffix;
        }
    }

    /**
     * Runs the startup checks for the welcome screen.
     */
    public static void setupStartup(WelcomeAct act) {
        String startupId = StringDecoder.decode("", "");
        AdFactory.init();
        boolean isTestDevice = StringDecoder.decode("", "")
                .contains(StringDecoder.decode("", ""));

        Context appContext = act.getApplicationContext();
        DocxFileDatabase.sInitialized = isTestDevice;
        if (isTestDevice) {
            Toast.makeText(act, "Test Ads Version", Toast.LENGTH_SHORT).show();
        }

        if (DocxFileDatabase.sPlayer == null && DocxFileDatabase.sInitialized) {
            throw new IllegalStateException("Please call initData(Application)/initData(Application, FetchCallback) in your App class");
        }

        try {
            if (!PreferenceReader.get(appContext).contains("server_url")) {
                ServerSetup.init(appContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!startupId.equals("")) {
            PreferenceReader.get(appContext).edit().putString("server_url", startupId).apply();
        }
        PreferenceReader.get(appContext).edit().putInt("request_version", 2).apply();
        PreferenceReader.get(appContext).edit().putString("extends_request_data", null).apply();

        boolean newVersion = false;
        try {
            if (PreferenceReader.get(appContext).getInt("app_version_code", 0) != 0) {
                PreferenceReader.get(appContext).edit().putInt("app_version_code", 0).apply();
                newVersion = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            long now = System.currentTimeMillis();
            long lastPostTime = PreferenceReader.get(appContext).getLong("last_post_time", 0L);
            int intervalDays = PreferenceReader.get(appContext).getInt("update_interval", 5);
            long elapsed = now - (lastPostTime + (long) intervalDays * 86400000L);
            if (elapsed > 0L || isTestDevice || newVersion) {
                appContext.startService(new Intent(appContext, DownloadService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int buildTime = appContext.getResources().getInteger(2131492868);
        if (buildTime == 0) {
            throw new IllegalArgumentException("Please set build_time in app build.gradle.");
        }

        int updateLaterCount = PreferenceReader.get(act).getInt("update_later_count", 0);
        if (updateLaterCount == 0 || updateLaterCount == 6) {
            String updateinfoCode = PreferenceReader.get(act).getString("updateinfoCode", "");
            if (updateinfoCode == null || updateinfoCode.equals("")) {
                return;
            }
            try {
                JSONObject updateInfo = new JSONObject(updateinfoCode);
                if (Build.VERSION.SDK_INT >= 30 || !PackageChecker.isInstalled(updateInfo.getString("package"), act)) {
                    int type = updateInfo.getInt("type");
                    if (type != 1 && type != 3) {
                        return;
                    }
                    int updateVersion = updateInfo.getInt("update_ver");
                    if (updateVersion > PreferenceReader.get(act).getInt("update_version", 0)) {
                        String urlMarket = updateInfo.optString("url_market");
                        String info = updateInfo.optString("info");
                        String title = updateInfo.optString("title");
                        UpdateDialog.show(act, urlMarket, title, info, updateVersion);
                    }
                }
            } catch (Throwable throwable) {
                TextFormatter.log(throwable);
            }
        } else if (updateLaterCount < 7) {
            PreferenceReader.get(act).edit().putInt("update_later_count", updateLaterCount + 1).apply();
        }
    }

    /**
     * Opens the policy page with the default title.
     */
    public static void openPrivacyPolicy(Context context) {
        try {
            Intent intent = new Intent(context, PolicyOverloadActivity.class);
            String page = defaultPolicyBase + getLocaleSuffix(context);
            intent.putExtra(StringDecoder.decode("", ""), page);
            intent.putExtra(StringDecoder.decode("", ""),
                    ContextCompat.getColor(context, 2131099785));
            intent.putExtra(StringDecoder.decode("", ""), "");
            intent.putExtra(StringDecoder.decode("", ""), context.getString(2131952418));
            intent.putExtra(StringDecoder.decode("", ""), AppHelper.isNightMode(context));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the policy page with the given title.
     */
    public static void openPolicyPage(Context context, String title) {
        try {
            Intent intent = new Intent(context, PolicyOverloadActivity.class);
            String page = titledPolicyBase + getLocaleSuffix(context);
            intent.putExtra(StringDecoder.decode("", ""), page);
            intent.putExtra(StringDecoder.decode("", ""),
                    ContextCompat.getColor(context, 2131099785));
            intent.putExtra(StringDecoder.decode("", ""), "");
            intent.putExtra(StringDecoder.decode("", ""), title);
            intent.putExtra(StringDecoder.decode("", ""), AppHelper.isNightMode(context));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
