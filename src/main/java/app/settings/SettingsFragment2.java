/*
 * Builds a settings screen that reads stored ad and app configuration into switches, radio groups
 * and text fields, and gives each widget a listener that receives this fragment and, where needed,
 * the widget or record it edits. onViewCreated parses a JSON document into a RecordHolder of three
 * records (pending, current, backup), keeps it in the settings field, and binds widgets to those
 * same record objects so listeners can change them in place. saveSettings turns the holder back
 * into JSON and stores it in AppConfig.splashAdConfig. joinWords and splitWords convert between
 * tag lists and space-separated text, and readLongField parses numeric input, returning -1 when it
 * rejects the input.
 */
package app.settings;

import static strings.StringDecoder.decode;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.AdConfig2;
import app.config.AppConfig;
import app.config.DebugConfig;
import app.pdf.state.DocumentRecord;
import app.pdf.state.PageRecord;
import app.pdf.state.RecordHolder;
import app.pdf.state.RecordJson;
import lib.android.libbase.utils.ToastUtils;
import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

public class SettingsFragment2 extends Fragment {

    /**
     * Stays null until onViewCreated parses the stored JSON, and stays null if that parse fails;
     * saveSettings does nothing while it is null.
     */
    public RecordHolder settings;

    /**
     * Splits on single spaces and drops empty tokens, so runs of spaces collapse: "a  b " gives
     * [a, b], and null or empty input gives an empty list. The fragment argument is not read.
     */
    public static ArrayList splitWords(SettingsFragment2 settingsFragment2, String words) {
        ArrayList list = new ArrayList();
        if (!TextUtils.isEmpty(words)) {
            String[] split = words.split(" ");
            for (String str : split) {
                if (!TextUtils.isEmpty(str)) {
                    list.add(str);
                }
            }
        }
        return list;
    }

    /**
     * Writes pending and backup as page JSON and current as document JSON under three fixed keys,
     * then stores the string in AppConfig.splashAdConfig, the same field the splash config editor
     * shows, and saves AppConfig.
     */
    public static void saveSettings(SettingsFragment2 settingsFragment) {
        RecordHolder settings = settingsFragment.settings;
        if (settings == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put(RecordJson.keyFirst, RecordJson.toPageJson(settings.pending));
            object.put(RecordJson.keySecond, RecordJson.toDocumentJson(settings.current));
            object.put(RecordJson.keyThird, RecordJson.toPageJson(settings.backup));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        AppConfig.getInstance(settingsFragment.getContext()).splashAdConfig  = json;
        AppConfig.getInstance(settingsFragment.getContext()).saveConfig(settingsFragment.getContext());
    }

    /**
     * Reverses splitWords: empty or null entries are skipped and the rest are joined by single
     * spaces, so [a, "", b] gives "a b", and a null or empty list gives "".
     */
    public static String joinWords(ArrayList arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            String str = (String) arrayList.get(i);
            if (!TextUtils.isEmpty(str)) {
                // A separator goes in only once something has been appended, so a skipped first
                // entry leaves no leading space.
                if (sb.length() != 0) {
                    sb.append(" ");
                }
                sb.append(str);
            }
        }
        return sb.toString();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings2, viewGroup, false);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The splash config editor shows the raw stored string, and its save button's listener
        // gets both this fragment and the editor.
        AppCompatEditText appCompatEditText = view.findViewById(R.id.et_splash_ad_config);
        appCompatEditText.setText(AppConfig.getInstance(getContext()).splashAdConfig);
        view.findViewById(R.id.btn_save_splash_ad_config).setOnClickListener(new JsonConfigClickListener(this,appCompatEditText));

        // The debug flag is read once here, before parsing starts, and is used later to set the
        // initial state of the debug switch.
        boolean debugEnabled = DebugConfig.getInstance(getActivity()).debugEnabled;
        FragmentActivity activity = getActivity();
        RecordHolder holder;
        try {
            // The record JSON comes from app.ads3.AdConfig2.getPolicyUrl, which is a different
            // class from the imported ad.AdConfig2 used for the other fields below.
            JSONObject root = new JSONObject(app.ads3.AdConfig2.getPolicyUrl(activity));
            holder = new RecordHolder();

            // The pending and current sections are fetched with getJSONObject, so they must exist;
            // if either is missing, an exception skips to the catch and no holder is kept.
            JSONObject pendingJson = root.getJSONObject(RecordJson.keyFirst);
            PageRecord pendingRecord = new PageRecord();
            // Missing scalar keys fall back to fixed defaults: dirty and sealed true, createdAt
            // 1500, count 1, parentId -1. The modifiedAt default is 15000 for pending and
            // current, and 10000 for backup.
            pendingRecord.dirty = pendingJson.optBoolean(RecordJson.keyDirty, true);
            pendingRecord.createdAt = pendingJson.optLong(RecordJson.keyCreated, 1500L);
            pendingRecord.modifiedAt = pendingJson.optLong(RecordJson.keyModified, 15000L);
            pendingRecord.size = pendingJson.optLong(RecordJson.keySize, 0L);
            pendingRecord.sealed = pendingJson.optBoolean(RecordJson.keySealed, true);
            pendingRecord.count = pendingJson.optInt(RecordJson.keyCount, 1);
            pendingRecord.parentId = pendingJson.optLong(RecordJson.keyParent, -1L);
            ArrayList<String> pendingTags = new ArrayList<>();
            // The tags array is also required: getJSONArray throws when it is absent, and the cast
            // throws on a non-string element, and either one ends the whole parse.
            JSONArray pendingTagArray = pendingJson.getJSONArray(RecordJson.keyTags);
            for (int index = 0; index < pendingTagArray.length(); index++) {
                pendingTags.add((String) pendingTagArray.get(index));
            }
            pendingRecord.tags = pendingTags;
            holder.pending = pendingRecord;

            // The backup section is optional; only here is version read, and it defaults to 0.
            if (root.has(RecordJson.keyThird)) {
                JSONObject backupJson = root.getJSONObject(RecordJson.keyThird);
                PageRecord backupRecord = new PageRecord();
                backupRecord.dirty = backupJson.optBoolean(RecordJson.keyDirty, true);
                backupRecord.createdAt = backupJson.optLong(RecordJson.keyCreated, 1500L);
                backupRecord.modifiedAt = backupJson.optLong(RecordJson.keyModified, 10000L);
                // With a backup section present, size defaults to 0, while the fallback branch
                // below sets 20000.
                backupRecord.size = backupJson.optLong(RecordJson.keySize, 0L);
                backupRecord.sealed = backupJson.optBoolean(RecordJson.keySealed, true);
                backupRecord.count = backupJson.optInt(RecordJson.keyCount, 1);
                backupRecord.parentId = backupJson.optLong(RecordJson.keyParent, -1L);
                backupRecord.version = backupJson.optInt(RecordJson.keyVersion, 0);
                ArrayList<String> backupTags = new ArrayList<>();
                JSONArray backupTagArray = backupJson.getJSONArray(RecordJson.keyTags);
                for (int index = 0; index < backupTagArray.length(); index++) {
                    backupTags.add((String) backupTagArray.get(index));
                }
                backupRecord.tags = backupTags;
                holder.backup = backupRecord;
            } else {
                // defaults used when the config has no backup section
                PageRecord backupRecord = new PageRecord();
                backupRecord.dirty = true;
                backupRecord.createdAt = 1500L;
                backupRecord.modifiedAt = 10000L;
                backupRecord.count = 1;
                backupRecord.sealed = true;
                backupRecord.parentId = -1L;
                // The fallback backup size is 20000, unlike the 0 used when the section exists but
                // has no size key.
                backupRecord.size = 20000L;
                backupRecord.version = 0;
                backupRecord.tags = new ArrayList<>();
                holder.backup = backupRecord;
            }

            // The current record is parsed last and uses DocumentRecord, not PageRecord; apart
            // from version, its defaults match pending.
            JSONObject currentJson = root.getJSONObject(RecordJson.keySecond);
            DocumentRecord currentRecord = new DocumentRecord();
            currentRecord.dirty = currentJson.optBoolean(RecordJson.keyDirty, true);
            currentRecord.createdAt = currentJson.optLong(RecordJson.keyCreated, 1500L);
            currentRecord.modifiedAt = currentJson.optLong(RecordJson.keyModified, 15000L);
            currentRecord.size = currentJson.optLong(RecordJson.keySize, 0L);
            currentRecord.sealed = currentJson.optBoolean(RecordJson.keySealed, true);
            currentRecord.count = currentJson.optInt(RecordJson.keyCount, 1);
            currentRecord.parentId = currentJson.optLong(RecordJson.keyParent, -1L);
            ArrayList<String> currentTags = new ArrayList<>();
            JSONArray currentTagArray = currentJson.getJSONArray(RecordJson.keyTags);
            for (int index = 0; index < currentTagArray.length(); index++) {
                currentTags.add((String) currentTagArray.get(index));
            }
            currentRecord.tags = currentTags;
            holder.current = currentRecord;
        } catch (Exception e) {
            e.printStackTrace();
            holder = null;
        }
        // The field is assigned only after the try block ends, so it holds either a fully parsed
        // holder or null, never a partial one.
        settings = holder;
        // When parsing failed, the widgets are bound to fresh default-constructed records; these
        // are not stored in settings, so saveSettings still returns early.
        PageRecord pending = holder != null ? holder.pending : new PageRecord();
        PageRecord backup = holder != null ? holder.backup : new PageRecord();
        DocumentRecord current = holder != null ? holder.current : new DocumentRecord();

        SwitchCompat debugSwitch = view.findViewById(2131427697);
        debugSwitch.setChecked(debugEnabled);
        // The debug switch listener gets this fragment so it can reach its context.
        debugSwitch.setOnCheckedChangeListener(new DebugSwitchListener(this));

        // These reset and test buttons get listeners built with no arguments, so they hold no
        // reference to this fragment.
        view.findViewById(2131428787).setOnClickListener(new ResetAdFlagsClickListener());
        view.findViewById(2131428788).setOnClickListener(new ResetMFlagClickListener());
        view.findViewById(2131428790).setOnClickListener(new ResetOFlagClickListener());
        view.findViewById(2131428792).setOnClickListener(new NativeOpenAdTestClickListener());
        view.findViewById(2131428793).setOnClickListener(new NativeInterstitialTestClickListener());
        view.findViewById(2131428791).setOnClickListener(new ResetClickListener());

        EditText debugInterval = view.findViewById(2131428754);
        // AdConfig2 is read with getContext() here but with getActivity() elsewhere. Both are passed as the instance
        // argument.
        debugInterval.setText("" + AdConfig2.getInstance(getContext()).quickCloseInterstitialResetDebug);
        // The interval field and its save button share the same EditText through
        // NumberInputClickListener.
        view.findViewById(2131428753).setOnClickListener(new NumberInputClickListener(this, debugInterval));

        RadioGroup modeGroup = view.findViewById(2131427434);
        String modeOption = AdConfig2.getInstance(getActivity()).debugCfgAdSourceType;
        // The stored mode string is compared with four decoded constants; if none matches, the
        // group is left without a checked button, unlike the level group below, which falls back
        // to a default button.
        if (modeOption.equals(decode("YWEfZzZl", "bi1qZs4w"))) {
            modeGroup.check(2131428642);
        } else if (modeOption.equals(decode("GGRUb2I=", "Uw6MBIxc"))) {
            modeGroup.check(2131427446);
        } else if (modeOption.equals(decode("MWR6YQVhEGVy", "XAp7kweo"))) {
            modeGroup.check(2131427429);
        } else if (modeOption.equals(decode("EG5Ubwdp", "Y6bk332E"))) {
            modeGroup.check(2131428152);
        }
        modeGroup.setOnCheckedChangeListener(new ModeOptionListener(this));

        RadioGroup levelGroup = view.findViewById(2131427427);
        String levelOption = AdConfig2.getInstance(getActivity()).debugCfgAdLevelType;
        // Five decoded constants are checked in turn, and any other value, including an empty one,
        // checks the last button in the else branch.
        if (levelOption.equals(decode("SA==", "7OGifT8y"))) {
            levelGroup.check(2131428380);
        } else if (levelOption.equals(decode("TQ==", "uy8TvvQ1"))) {
            levelGroup.check(2131428381);
        } else if (levelOption.equals(decode("Ug==", "mYYXmteP"))) {
            levelGroup.check(2131428383);
        } else if (levelOption.equals(decode("WA==", "2x5ZdYWB"))) {
            levelGroup.check(2131428384);
        } else if (levelOption.equals(decode("K28vZQ==", "2fbSuAT2"))) {
            levelGroup.check(2131428382);
        } else {
            levelGroup.check(2131428379);
        }
        levelGroup.setOnCheckedChangeListener(new RadioOptionListener(this));

        SwitchCompat synSwitch = view.findViewById(R.id.id_sync_switch);
        // The sync switch shows pending.dirty, and its listener receives both the pending and
        // backup objects, which are the same instances held in settings when parsing succeeded.
        synSwitch.setChecked(pending.dirty);
        synSwitch.setOnCheckedChangeListener(new SyncFlagListener(this,pending, backup));

        SwitchCompat wifi = view.findViewById(R.id.switch_quote_token);
        // Checked only when backup.version is exactly 1; since version defaults to 0, the switch
        // starts off unless the JSON has version 1.
        wifi.setChecked(backup.version == 1);
        wifi.setOnCheckedChangeListener(new FlagSettingListener(this,backup));

        EditText retryCount = view.findViewById(R.id.retry_count);
        // The retry count field shows pending.createdAt, which is 1500 when the key is absent.
        retryCount.setText(String.valueOf(pending.createdAt));
        view.findViewById(R.id.btn_save_retry_count).setOnClickListener(new EditLongValueClickListener(this,retryCount, pending));

        EditText baseTime= view.findViewById(R.id.base_time);
        baseTime.setText(String.valueOf(pending.modifiedAt));
        view.findViewById(R.id.btn_save_base_time).setOnClickListener(new EditLongValueAltClickListener(this,baseTime,pending));

        EditText markers = view.findViewById(R.id.markers);
        markers.setText(String.valueOf(pending.parentId));
        // The markers field edits pending.parentId, which defaults to -1.
        view.findViewById(R.id.btn_save_markers).setOnClickListener(new EditFieldEClickListener(this,markers,pending));

        CheckBox replaceFlag = view.findViewById(R.id.replace_flag);
        replaceFlag.setChecked(pending.sealed);
        replaceFlag.setOnCheckedChangeListener(new FlagCheckListener2(this,pending));

        EditText bags = view.findViewById(R.id.bags);
        // The tags are shown as space-joined text, and an empty list shows an empty field; the
        // save listener gets the same pending record so it can replace its tags.
        bags.setText(joinWords(pending.tags));

        view.findViewById(R.id.btn_save_bags).setOnClickListener(new TextListClickListener2(this,bags,pending));

        EditText homePeriod= view.findViewById(R.id.home_period);
        // The three period fields and the skip checkbox edit the current record: createdAt,
        // modifiedAt (default 15000), parentId and sealed.
        homePeriod.setText(String.valueOf(current.createdAt));
        view.findViewById(R.id.btn_save_home_period).setOnClickListener(new EditLongClickListener(this,homePeriod,current));

        EditText previewPeriod = view.findViewById(R.id.preview_period);
        previewPeriod.setText(String.valueOf(current.modifiedAt));
        view.findViewById(R.id.btn_save_preview_period).setOnClickListener(new StartTimeClickListener(this,previewPeriod,current));

        EditText lockScreenPeriod= view.findViewById(R.id.lock_screen_period);
        lockScreenPeriod.setText(String.valueOf(current.parentId));
        view.findViewById(R.id.btn_save_lock_screen_period).setOnClickListener(new EndTimeClickListener(this,lockScreenPeriod,current));

        CheckBox skipCurrentSplash= view.findViewById(R.id.skip_current_splash);
        skipCurrentSplash.setChecked(current.sealed);
        skipCurrentSplash.setOnCheckedChangeListener(new CheckedFlagListener(this,current));

        EditText selectBags = view.findViewById(R.id.select_bags);
        // The current record's tags use the same space-joined form as the pending tags, with their
        // own listener class.
        selectBags.setText(joinWords(current.tags));

        view.findViewById(R.id.btn_save_select_bags).setOnClickListener(new TextListClickListener(this,selectBags,current));

        EditText nativeIntervalTime = view.findViewById(R.id.native_interval_time);
        // The two interval fields edit backup.createdAt and backup.modifiedAt, which start at 1500
        // and 10000 when there is no backup section.
        nativeIntervalTime.setText(String.valueOf(backup.createdAt));
        view.findViewById(R.id.btn_save_native_interval_time).setOnClickListener(new ReminderTimeClickListener(this,nativeIntervalTime,backup));


        EditText bannerIntervalTime = view.findViewById(R.id.banner_interval_time);
        bannerIntervalTime.setText(String.valueOf(backup.modifiedAt));
        view.findViewById(R.id.btn_save_banner_interval_time).setOnClickListener(new AlarmTimeClickListener(this,bannerIntervalTime,backup));



        SwitchCompat adAppLock = view.findViewById(R.id.id_ad_app_lock);
        adAppLock.setChecked(AppConfig.getInstance(getContext()).homeTopBannerOSwitch);
        adAppLock.setOnCheckedChangeListener(new FlagCheckListener(this));

        SwitchCompat topBanner = view.findViewById(R.id.id_top_banner);
        topBanner.setChecked(AppConfig.getInstance(getContext()).homeBannerBSwitch );
        // Mode 0 makes ToggleListener cast its target to this fragment and write
        // homeBannerBSwitch.
        topBanner.setOnCheckedChangeListener(new ToggleListener(0,this));

        SwitchCompat bottomBanner = view.findViewById(R.id.id_bottom_banner);
        bottomBanner.setChecked(AppConfig.getInstance(getContext()).homeBannerOSwitch);
        // AutoSaveToggleListener writes homeBannerOSwitch and saves AppConfig on every change.
        bottomBanner.setOnCheckedChangeListener(new AutoSaveToggleListener(this));

        SwitchCompat previewBanner = view.findViewById(R.id.id_preview_banner);
        previewBanner.setChecked(AppConfig.getInstance(getContext()).homeTopBannerBSwitch);
        previewBanner.setOnCheckedChangeListener(new BooleanToggleListener(this));

        SwitchCompat previewPageAd = view.findViewById(R.id.id_preview_page_ad);
        previewPageAd.setChecked(AppConfig.getInstance(getContext()).previewBannerSwitch);
        previewPageAd.setOnCheckedChangeListener((new SettingToggleListener(this)));

        SwitchCompat nativeBanner = view.findViewById(R.id.id_native_boot);
        // From here the switches mix ad.AdConfig2 flags with AppConfig flags, and each one reads
        // its initial state from the same field its listener is paired with.
        nativeBanner.setChecked(AdConfig2.getInstance(getActivity()).isLanguageAdShowBanner);
        nativeBanner.setOnCheckedChangeListener(new FeatureToggleListener(this));

        SwitchCompat highlightScreen = view.findViewById(R.id.id_highlight_screen);
        highlightScreen.setChecked(AppConfig.getInstance(getContext()).enableMainCloudPage);
        highlightScreen.setOnCheckedChangeListener(new ProfileToggleListener(this));

        SwitchCompat recentOpen = view.findViewById(R.id.id_recent_open);
        recentOpen.setChecked(AdConfig2.getInstance(getContext()).isOpenExitPreviewFull);
        recentOpen.setOnCheckedChangeListener(new QualityToggleListener(this));

        SwitchCompat cancelSubscription = view.findViewById(R.id.id_cancel_subscription);
        cancelSubscription.setChecked(AdConfig2.getInstance(getContext()).isOpenBackOpenAd);
        cancelSubscription.setOnCheckedChangeListener(new RateToggleListener(this));


        EditText subscribeSuccess = view.findViewById(R.id.edit_subscribe_success_valid_fee);
        // The stored interval is divided by 1000 for display, so 30000 appears as 30; integer
        // division drops any remainder below one second.
        subscribeSuccess.setText(String.valueOf(AdConfig2.getInstance(getContext()).openBackOpenAdIntervalTime/1000L));
        // The same listener class is used again for the device id field with argument 1; the
        // trailing integer is the only difference between the two uses.
        view.findViewById(R.id.subscribe_success_valid_fee).setOnClickListener(new InputClickListener(this,subscribeSuccess,0));

        EditText subscribeSet = view.findViewById(R.id.edit_subscribe_set);
        subscribeSet.setText(AdConfig2.getInstance(getContext()).openAdLoadExpiredTime+"");
        view.findViewById(R.id.subscribe_set).setOnClickListener(new EditTextValueClickListener(this,subscribeSet,1));

        AppCompatEditText genuineSub = view.findViewById(R.id.genuine_sub_timeout);
        genuineSub.setText(String.valueOf(AdConfig2.getInstance(getContext()).openBackOpenAdReqTimeout));
        // MultiActionClickListener2 is shared with the reward request timeout field (argument 1),
        // and EditTextValueClickListener and CheckChangeListener are paired the same way with
        // arguments 0 and 1.
        view.findViewById(R.id.btn_save_genuine_sub).setOnClickListener(new MultiActionClickListener2(this,genuineSub,0));

        SwitchCompat removeBottom = view.findViewById(R.id.id_remove_bottom);
        removeBottom.setChecked(AdConfig2.getInstance(getContext()).isOpenAdBadMenOpen);
        removeBottom.setOnCheckedChangeListener(new CheckChangeListener(this,1));

        view.findViewById(R.id.remove_bottom).setOnClickListener(new ActivityClickListener(this,0));

        view.findViewById(R.id.action_clean).setOnClickListener(new DialogActionClickListener(this,0));

        EditText subscribeO = view.findViewById(R.id.id_subscribe_page_interval_o);
        subscribeO.setText(AdConfig2.getInstance(getContext()).fullIntervalTimeO+"");
        view.findViewById(R.id.btn_subscribe_page_interval_o).setOnClickListener(
                new PreferenceActionClickListener(0,this,subscribeO));

        EditText subscribeB = view.findViewById(R.id.id_subscribe_page_interval_b);
        subscribeB.setText(AdConfig2.getInstance(getContext()).fullIntervalTimeB+"");
        view.findViewById(R.id.btn_subscribe_page_interval_b).setOnClickListener(
                new ActionClickListener3(0,this,subscribeB));

        EditText remindBarInterval = view.findViewById(R.id.remind_bar_interval);
        remindBarInterval.setText(AdConfig2.getInstance(getContext()).splashIntervalTime+"");
        view.findViewById(R.id.btn_save_remind_bar_interval).setOnClickListener(new NumericInputApplyListener(this,remindBarInterval));


        SwitchCompat uiBanner = view.findViewById(R.id.id_ui_banner);
        uiBanner.setChecked(DebugConfig.getInstance(getActivity()).openHomeNativeBanner);
        uiBanner.setOnCheckedChangeListener(new ScaleToggleListener(this));

        SwitchCompat uiBannerColor =  view.findViewById(R.id.id_ui_banner_color);
        // The switch is checked only when the stored background color string equals one decoded
        // constant; any other value, including null, leaves it unchecked.
        uiBannerColor.setChecked(TextUtils.equals(DebugConfig.getInstance(getActivity()).homeNativeBannerBgColor, decode("Z0YoRjdGKkZG", "AzDnqlkR")));
        uiBannerColor.setOnCheckedChangeListener(new ThemeToggleListener(this));


        EditText loadOverDue = view.findViewById(R.id.load_overdue);
        loadOverDue.setText(""+AdConfig2.getInstance(getContext()).adLoadExpiredTime);
        view.findViewById(R.id.btn_save_load_overdue).setOnClickListener(new AlphaInputListener(this,loadOverDue));

        EditText loadTimeout =  view.findViewById(R.id.load_timeout);
        loadTimeout.setText(""+AdConfig2.getInstance(getContext()).adRequestExpiredTime);
        view.findViewById(R.id.btn_save_load_timeout).setOnClickListener(new FontSizeInputListener(this,loadTimeout));


        EditText aboutLangBanner  =  view.findViewById(R.id.about_lang_banner);
        aboutLangBanner.setText(AdConfig2.getInstance(getContext()).lanBannerBgColor);

        view.findViewById(R.id.btn_save_about_lang_banner).setOnClickListener(new TitleInputListener(this,aboutLangBanner));

        SwitchCompat aboutHighlight = view.findViewById(R.id.about_highlight);
        aboutHighlight.setChecked(AdConfig2.getInstance(getActivity()).isMainShowNativeBanner);
        aboutHighlight.setOnCheckedChangeListener(new HighlightToggleListener(this));

        SwitchCompat aboutPersonal = view.findViewById(R.id.about_personal);
        aboutPersonal.setChecked(AdConfig2.getInstance(getActivity()).isPreviewShowNativeBanner);
        aboutPersonal.setOnCheckedChangeListener(new ShadowToggleListener(this));

        SwitchCompat aboutLockScreen = view.findViewById(R.id.about_lock_screen);
        aboutLockScreen.setChecked(AdConfig2.getInstance(getActivity()).isSplashShowOpenAd);
        aboutLockScreen.setOnCheckedChangeListener(new EnabledToggleListener(this));

        EditText oldDeviceId = view.findViewById(R.id.old_device_id);
        oldDeviceId.setText(AdConfig2.getInstance(getContext()).debugMetaDeviceId);
        view.findViewById(R.id.btn_save_old_device_id).setOnClickListener(new InputClickListener(this,oldDeviceId,1));

        EditText oldGroupAdInterval = view.findViewById(R.id.old_group_ad_interval);
        oldGroupAdInterval.setText(AdConfig2.getInstance(getContext()).bannerAdIntervalTime+"");
        view.findViewById(R.id.btn_save_old_group_ad_interval).setOnClickListener(new EditTextSaveClickListener(this,oldGroupAdInterval));

        SwitchCompat iconHighlight = view.findViewById(R.id.id_icon_highlight);
        iconHighlight.setChecked(DebugConfig.getInstance(getActivity()).debugRewardVideoLoadFail);
        iconHighlight.setOnCheckedChangeListener(new SwitchCheckListener(0,this));

        EditText iconSubscribe = view.findViewById(R.id.icon_subscribe);
        SubscriptionPrefs.getInstance();
        // The value is read as an int from the subscription SharedPreferences in private mode (0),
        // and 30 is shown when the key is absent.
        iconSubscribe.setText(String.valueOf(ReaderApplication.getInstance()
                .getSharedPreferences(SubscriptionPrefs.prefsName, 0)
                .getInt(decode("U2UzdQNfPG8DZCd2UGQhb29hJnMPdChtH28hdDFzUGNoMWIx", "9C7QdPCs"), 30)));
        view.findViewById(R.id.btn_save_icon_subscribe).setOnClickListener(new MultiActionClickListener3(0,this,iconSubscribe));

        EditText pushMsgAdReqTimeout  =  view.findViewById(R.id.push_msg_ad_req_timeout);
        pushMsgAdReqTimeout.setText(String.valueOf(AdConfig2.getInstance(getActivity()).rewardAdReqExpiredTime));
        view.findViewById(R.id.btn_push_msg_ad_req_timeout).setOnClickListener(new MultiActionClickListener2(this,pushMsgAdReqTimeout,1));

        EditText pushMsgLoadOverdue = view.findViewById(R.id.push_msg_load_overdue);
        pushMsgLoadOverdue.setText(""+AdConfig2.getInstance(getContext()).rewardAdLoadExpiredTime);
        view.findViewById(R.id.btn_save_push_msg_load_overdue).setOnClickListener(new EditTextValueClickListener(this,pushMsgLoadOverdue,0));

        SwitchCompat pushMsgForceFetch = view.findViewById(R.id.id_push_msg_force_fetch);
        pushMsgForceFetch.setChecked(AppConfig.getInstance(getContext()).enableDebugOrderSwitch);
        pushMsgForceFetch.setOnCheckedChangeListener(new CheckedChangeListener(this));

        SwitchCompat pushMsgSimFake = view.findViewById(R.id.id_push_msg_sim_fake);
        pushMsgSimFake.setChecked(AppConfig.getInstance(getContext()).debugAdNewUser);
        // This checkbox reuses CheckChangeListener with argument 0, the counterpart of the
        // argument-1 use on the remove-bottom switch.
        pushMsgSimFake.setOnCheckedChangeListener(new CheckChangeListener(this,0));
    }

    /**
     * Returns -1 after showing a toast when the field is empty or not a valid long, for example
     * "12a" or a value past Long.MAX_VALUE. A typed -1 therefore looks the same to callers as a
     * rejected entry.
     */
    public final long readLongField(EditText input) {
        String str = input.getText().toString();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showToast(getContext(), 0, decode("2r705culsbjv6Pu93bj-55m6", "7V2gNUrQ"));
            return -1L;
        }
        try {
            return Long.parseLong(str);
        } catch (Exception unused) {
            ToastUtils.showToast(getContext(), 0, decode("vbi05vGv1ozJ5_aEqZX45tmusrHM5cqL", "jFZrddiI"));
            return -1L;
        }
    }
}
