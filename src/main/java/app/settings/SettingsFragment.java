package app.settings;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.config.DebugConfig;
import app.config.UserConfig;
import app.dispatch.ActionRunnable;
import app.executor2.TaskExecutor;
import strings.StringDecoder;
import text.TextFormatter;
import device.AppInfo;

import pdf.pdfreader.viewer.editor.free.billing.BillingRepository;

import word.office.pelrevik.document.docx.reader.LicenseCheckTask;
import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.docxviewer.document.docx.reader.billing.BillingUtils;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;
import word.office.pelrevik.document.docx.reader.R;

public class SettingsFragment extends Fragment {

    public static void runAfterBillingCheck(SettingsFragment settingsFragment, int i) {
        FragmentActivity activity = settingsFragment.getActivity();
        IntHolder action = new IntHolder(i);
        String key = BillingUtils.keyA;
        LicenseCheckTask task = new LicenseCheckTask(activity, action);
        Context applicationContext = null;
        if (activity != null) {
            applicationContext = activity.getApplicationContext();
        }
        if (applicationContext == null) {
            task.checkLicense();
        } else {
            TaskExecutor.getInstance().execute(new ActionRunnable(10,
                    applicationContext,
                    task));
        }
    }

    public static int parseIntOrDefault(EditText editText, int defaultValue) {
        try {
            String text = editText.getText() == null ? "" : editText.getText().toString().trim();
            return TextUtils.isEmpty(text) ? defaultValue : Integer.parseInt(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tvStartSubscription).setOnClickListener(new ActionClickListener(this, 0));
        view.findViewById(R.id.tvStartBilling).setOnClickListener(new BillingDialogClickListener(this, 0));
        view.findViewById(R.id.tvStartInApp).setOnClickListener(new ActivityClickListener(this, 2));
        view.findViewById(R.id.tvStartLite).setOnClickListener(new DialogActionClickListener(this, 1));
        view.findViewById(R.id.tvStartPremium).setOnClickListener(new DispatchClickListener(this, 0));
        view.findViewById(R.id.tvStartOneTime).setOnClickListener(new ClickHandler(this, 0));
        view.findViewById(R.id.tvStartAdvanced).setOnClickListener(new ContextClickListener(this, 1));
        view.findViewById(2131429163).setOnClickListener(new BillingDialogClickListener(this, 1));
        CheckBox cbTrial = view.findViewById(R.id.cbTrial);
        cbTrial.setChecked(BillingConfigImpl.isTrialEnabled());
        cbTrial.setOnCheckedChangeListener(new PrefToggleListener2(0));
        CheckBox cbAddTicket = view.findViewById(R.id.additionTime);
        SubscriptionPrefs.getInstance();
        Context appContext = ReaderApplication.getAppContext();
        String prefsName = SubscriptionPrefs.prefsName;
        cbAddTicket.setChecked(appContext.getSharedPreferences(prefsName, 0)
                .getBoolean(StringDecoder.decode("", ""), false));
        cbAddTicket.setOnCheckedChangeListener(new PrefToggleListener(0));
        CheckBox cbSubscribe = view.findViewById(R.id.cbResume);
        SubscriptionPrefs.getInstance();
        cbSubscribe.setChecked(ReaderApplication.getAppContext().getSharedPreferences(prefsName, 0)
                .getBoolean(StringDecoder.decode("AWUjdT5fR3UqcxNyE2IsXzRwImEEaDUxRTk=", "w1m4Is0q"), false));
        cbSubscribe.setOnCheckedChangeListener(new PrefBoolToggleListener(0));
        CheckBox cbRoiEvent = view.findViewById(R.id.cbRoiEvent);
        SubscriptionPrefs.getInstance();
        cbRoiEvent.setChecked(ReaderApplication.getAppContext().getSharedPreferences(prefsName, 0)
                .getBoolean(StringDecoder.decode("", ""), true));
        cbRoiEvent.setOnCheckedChangeListener(new PurchaseFlagToggleListener());
        CheckBox cbCountry = view.findViewById(R.id.cbCountry);
        SubscriptionPrefs.getInstance();
        cbCountry.setChecked(ReaderApplication.getAppContext().getSharedPreferences(prefsName, 0)
                .getBoolean(StringDecoder.decode("J2UUdSlfV2UHZCdzTGI3Y0JpIGUPdy5yHl8gbzFwUWYcMUUx", "FlCvN9jU"), false));
        cbCountry.setOnCheckedChangeListener(new PrefBoolToggleListener(1));
        CheckBox cbNoPlayPurchasePage = view.findViewById(R.id.cbNoPlayPurchasePage);
        SubscriptionPrefs.getInstance();
        cbNoPlayPurchasePage.setChecked(ReaderApplication.getAppContext().getSharedPreferences(prefsName, 0)
                .getBoolean(StringDecoder.decode("", ""), true));
        cbNoPlayPurchasePage.setOnCheckedChangeListener(new PrefToggleListener2(1));
        CheckBox cbResumeUpsellDialogSubFragment = view.findViewById(R.id.cbResumeUpsellDialogSubFragment);
        SubscriptionPrefs.getInstance();
        cbResumeUpsellDialogSubFragment.setChecked(ReaderApplication.getAppContext().getSharedPreferences(prefsName, 0)
                .getBoolean(StringDecoder.decode("", ""), true));
        cbResumeUpsellDialogSubFragment.setOnCheckedChangeListener(new PrefToggleListener(1));
        CheckBox cbResumeUpsellDialog = view.findViewById(R.id.cbResumeUpsellDialog);
        SubscriptionPrefs.getInstance();
        cbResumeUpsellDialog.setChecked(ReaderApplication.getAppContext().getSharedPreferences(prefsName, 0)
                .getBoolean(StringDecoder.decode("", ""), true));
        cbResumeUpsellDialog.setOnCheckedChangeListener(new AdFlagToggleListener());

        TextView tvBuild = view.findViewById(R.id.tvBuild);
        String countryCode = AppInfo.getCountryCode(getContext());
        SubscriptionPrefs.getInstance();
        Context countryContext = getContext();
        String currentCountry = AppInfo.getCountryCode(countryContext);
        boolean matches = SubscriptionPrefs.countryCodesB.contains(currentCountry);
        BillingRepository repository = BillingRepository.instance;
        StringBuilder logBuilder = new StringBuilder();
        TextFormatter.appendDecoded("DHMIbglhXWQaZRdpFW4PbzUxfTE2bg4xVjJaYyx1D3QXeQJvPWUUPSA=", "ezCa1okr", currentCountry, logBuilder);
        BillingRepository.log(logBuilder.append(StringDecoder.decode("", "")).append(matches).toString());
        tvBuild.setText(String.format(StringDecoder.decode("", ""),
                countryCode,
                matches ? StringDecoder.decode("", "") : StringDecoder.decode("", "")));


        CompoundButton cbAdShowOpenAd =  view.findViewById(R.id.adEnabled);
        cbAdShowOpenAd.setChecked(UserConfig.getInstance(getContext()).subscriptionPageMockSubscription);
        cbAdShowOpenAd.setOnCheckedChangeListener(new ToggleListener(1, this));

        EditText etTrialRetryMax = view.findViewById(R.id.etTrialRetryMax);
        SubscriptionPrefs.getInstance();
        etTrialRetryMax.setText(String.valueOf(ReaderApplication.getAppContext().getSharedPreferences(prefsName, 0)
                .getInt(StringDecoder.decode("", ""), 3)));
        view.findViewById(R.id.btnTrialRetryMax).setOnClickListener(new ActionClickListener3(2, this, etTrialRetryMax));

        EditText etTrialNoBalanceMaxCount = view.findViewById(R.id.etTrialNoBalanceMaxCount);
        SubscriptionPrefs.getInstance();
        etTrialNoBalanceMaxCount.setText(String.valueOf(ReaderApplication.getAppContext().getSharedPreferences(prefsName, 0)
                .getInt(StringDecoder.decode("", ""), 3)));
        view.findViewById(R.id.btnTrialNoBalanceMaxCount).setOnClickListener(new PreferenceActionClickListener(2, this, etTrialNoBalanceMaxCount));

        EditText etTrialRecordEnterFlowMax = view.findViewById(R.id.etTrialRecordEnterFlowMax);
        SubscriptionPrefs.getInstance();
        etTrialRecordEnterFlowMax.setText(String.valueOf(ReaderApplication.getAppContext().getSharedPreferences(prefsName, 0)
                .getInt(StringDecoder.decode("BGUxYQJkMXAGZidzWHYhX1ZyJ2UPaS90H3IiYQJfUWUUdWc=", "G7vFpnxo"), 3)));
        view.findViewById(R.id.btnTrialRecordEnterFlowMax).setOnClickListener(new InputSaveListener(0, this, etTrialRecordEnterFlowMax));

        RadioGroup rgTrialLanding = view.findViewById(R.id.rgBillingPage);
        SubscriptionPrefs.getInstance();
        String billingVersion = ReaderApplication.getAppContext().getSharedPreferences(prefsName, 0)
                .getString(StringDecoder.decode("", ""), "");
        if (TextUtils.isEmpty(billingVersion)) {
            rgTrialLanding.check(2131427921);
        } else {
            // the hash is checked first, then the stored value is compared with the option
            int option;
            switch (billingVersion.hashCode()) {
                case 2249:
                    option = billingVersion.equals(StringDecoder.decode("", "")) ? 0 : -1;
                    break;
                case 2250:
                    option = billingVersion.equals(StringDecoder.decode("", "")) ? 1 : -1;
                    break;
                case 2251:
                    option = billingVersion.equals(StringDecoder.decode("", "")) ? 2 : -1;
                    break;
                default:
                    option = -1;
                    break;
            }
            switch (option) {
                case 0:
                    rgTrialLanding.check(2131428066);
                    break;
                case 1:
                    rgTrialLanding.check(2131428068);
                    break;
                case 2:
                    rgTrialLanding.check(2131428069);
                    break;
                default:
                    rgTrialLanding.check(2131427921);
            }

        }
        rgTrialLanding.setOnCheckedChangeListener(new BillingRadioListener());

        RadioGroup rgTrialPeriod = view.findViewById(R.id.rgTrialPeriod);
        SubscriptionPrefs.getInstance();
        String trialPeriod = SubscriptionPrefs.getSavedSku();
        if (TextUtils.isEmpty(trialPeriod)) {
            rgTrialPeriod.check(2131428019);
        } else {
            int option;
            switch (trialPeriod.hashCode()) {
                case 2218:
                    option = trialPeriod.equals(StringDecoder.decode("", "")) ? 0 : -1;
                    break;
                case 2219:
                    option = trialPeriod.equals(StringDecoder.decode("", "")) ? 1 : -1;
                    break;
                default:
                    option = -1;
                    break;
            }
            switch (option) {
                case 0:
                    rgTrialPeriod.check(2131427960);
                    break;
                case 1:
                    rgTrialPeriod.check(2131427961);
                    break;
                default:
                    rgTrialPeriod.check(2131428019);
            }
        }
        rgTrialPeriod.setOnCheckedChangeListener(new BillingPeriodRadioListener());

        
        Context context = getContext();
        if (context != null) {
            EditText etMin = view.findViewById(R.id.et_init_min);
            EditText etMax = view.findViewById(R.id.et_init_max);
            EditText etIntervalMin = view.findViewById(R.id.et_interval_min);
            EditText etIntervalMax = view.findViewById(R.id.et_interval_max);
            EditText etStepMin = view.findViewById(R.id.et_step_min);
            EditText etStepMax = view.findViewById(R.id.et_step_max);
            EditText etDailyLimit = view.findViewById(R.id.et_daily_limit);
            EditText etStayLimitMin = view.findViewById(R.id.et_stay_limit_min);

            DebugConfig debugConfig = DebugConfig.getInstance(context);
            etMin.setText(String.valueOf(debugConfig.subscribeCountInitMin));
            etMax.setText(String.valueOf(debugConfig.subscribeCountInitMax));
            etIntervalMin.setText(String.valueOf(debugConfig.subscribeCountIntervalMin));
            etIntervalMax.setText(String.valueOf(debugConfig.subscribeCountIntervalMax));
            etStepMin.setText(String.valueOf(debugConfig.subscribeCountStepMin));
            etStepMax.setText(String.valueOf(debugConfig.subscribeCountStepMax));
            etDailyLimit.setText(String.valueOf(debugConfig.subscribeCountDailyLimit));
            etStayLimitMin.setText(String.valueOf(debugConfig.subscribeCountStayLimitMin));

            view.findViewById(R.id.btn_apply_defaults).setOnClickListener(new ApplyDefaultsClickListener(this, etMin, etMax,
                    etIntervalMin, etIntervalMax, etStepMin, etStepMax, etDailyLimit, etStayLimitMin));

            view.findViewById(R.id.btn_reset_defaults).setOnClickListener(new ResetDefaultsClickListener(this, etMin, etMax,
                    etIntervalMin, etIntervalMax, etStepMin, etStepMax, etDailyLimit, etStayLimitMin));
        }

        TextView tvScreenSize = view.findViewById(R.id.tvScreenSize);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        StringBuilder configBuilder = new StringBuilder();
        configBuilder.append(StringDecoder.decode("", "")).append(density).append("\n");
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringDecoder.decode("", ""));
        int screenWidth = -1;
        if (windowManager != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
        }
        configBuilder.append(Math.round(screenWidth / density)).append(StringDecoder.decode("", ""));
        WindowManager windowManagerB = (WindowManager) getContext().getSystemService(StringDecoder.decode("", ""));
        int screenHeight = -1;
        if (windowManagerB != null) {
            Point point = new Point();
            windowManagerB.getDefaultDisplay().getRealSize(point);
            screenHeight = point.y;
        }
        configBuilder.append(Math.round(screenHeight / density)).append(StringDecoder.decode("", ""));
        tvScreenSize.setText(configBuilder.toString());
        view.findViewById(R.id.tvClearCache).setOnClickListener(new ClearCacheTask(this));
        view.findViewById(R.id.tvReload).setOnClickListener(new ReloadTask(this));
        view.findViewById(R.id.tvClearRecord).setOnClickListener(new ClearUsageStatsTask(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_settings, container, false);
    }

}
