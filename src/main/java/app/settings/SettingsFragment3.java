/*
 * Builds a debug settings screen: onCreateView inflates the layout, and onViewCreated fills each
 * text field and switch from the AdConfig2, DebugConfig, AppConfig and UserConfig singletons, then
 * attaches a handler to each. Numeric fields are saved by separate click listeners, which can call
 * back into parseIntInput or parseLongInput here; both return -1 after a toast when the text is
 * empty or not a number. Every switch shares onCheckedChanged, which picks the config field by
 * view id, writes the new state and calls that config's saveConfig. The fragment holds no fields
 * of its own, so all state lives in the config singletons.
 */
package app.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import ad.AdConfig2;
import app.config.AppConfig;
import app.config.DebugConfig;
import app.config.UserConfig;
import strings.StringDecoder;
import lib.android.libbase.utils.ToastUtils;
import word.office.pelrevik.document.docx.reader.feature.pdf2word.PDF2WordHelper;

/**
 * Serves as the OnCheckedChangeListener for every switch, so a single method handles all toggles.
 */
public class SettingsFragment3 extends Fragment implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        EditText iv_input = (EditText) view.findViewById(2131427947);
        // The stored interval is divided by 1000 before display, so the field shows a number 1000
        // times smaller than the value held in AdConfig2.
        iv_input.setText((AdConfig2.getInstance(getContext()).userSubscriptionInfoIntervalTime / 1000)+"");
        // TimeoutSaveListener is given this fragment and the field, so it can reach the parse
        // helpers below and the entered text.
        view.findViewById(2131427544).setOnClickListener(new TimeoutSaveListener(this, iv_input));

        EditText iv_input_1 = (EditText) view.findViewById(2131427943);
        iv_input_1.setText(DebugConfig.getInstance(getContext()).pdfRetainFreeSaveTimes+"");
        view.findViewById(2131427540).setOnClickListener(new ActionClickListener2(0, this, iv_input_1));

        EditText iv_input_2 = (EditText) view.findViewById(2131427942);
        iv_input_2.setText(DebugConfig.getInstance(getContext()).pdfCreateMinProgressShowMs+"");
        view.findViewById(2131427539).setOnClickListener(new PreferenceActionClickListener(1, this, iv_input_2));

        EditText iv_input_3 = (EditText) view.findViewById(2131427928);
        iv_input_3.setText(DebugConfig.getInstance(getContext()).autoShowUpgradeGuideCardTimes+"");
        // Kind 1 makes ActionClickListener3 parse this field with parseIntInput and store it as
        // autoShowUpgradeGuideCardTimes on DebugConfig.
        view.findViewById(2131427523).setOnClickListener(new ActionClickListener3(1, this, iv_input_3));

        SwitchCompat showIntoPdf = (SwitchCompat) view.findViewById(2131429016);
        // The listener is attached before setChecked. When the stored value differs from the
        // switch's initial state, setChecked therefore fires onCheckedChanged, which writes the
        // same value back and saves DebugConfig once during setup.
        showIntoPdf.setOnCheckedChangeListener(this);
        showIntoPdf.setChecked(DebugConfig.getInstance(getContext()).simulationPdfCreateFailed);

        SwitchCompat showIntoWord = (SwitchCompat) view.findViewById(2131429017);
        showIntoWord.setOnCheckedChangeListener(this);
        showIntoWord.setChecked(DebugConfig.getInstance(getContext()).simulationWordCreateFailed);

        // Each block from here down to the language switches keeps the listener-then-setChecked
        // order. A new switch also needs a matching id case in onCheckedChanged, or toggling it
        // changes only the widget.
        SwitchCompat pdfAdvancedGuide = (SwitchCompat) view.findViewById(2131428984);
        pdfAdvancedGuide.setOnCheckedChangeListener(this);
        pdfAdvancedGuide.setChecked(DebugConfig.getInstance(getContext()).alwaysShowCreatePdfEditGuide);

        SwitchCompat wordAdvancedGuide = (SwitchCompat) view.findViewById(2131428985);
        wordAdvancedGuide.setOnCheckedChangeListener(this);
        wordAdvancedGuide.setChecked(DebugConfig.getInstance(getContext()).alwaysShowCreateWordEditGuide);

        SwitchCompat showFontDownloadOtherError = (SwitchCompat) view.findViewById(2131428987);
        showFontDownloadOtherError.setOnCheckedChangeListener(this);
        showFontDownloadOtherError.setChecked(DebugConfig.getInstance(getContext()).downloadFontOtherError);

        SwitchCompat showSaveRewardCard = (SwitchCompat) view.findViewById(2131428988);
        showSaveRewardCard.setOnCheckedChangeListener(this);
        showSaveRewardCard.setChecked(DebugConfig.getInstance(getContext()).forceShowRewardSaveCard);

        SwitchCompat showSaveUpgradeCard = (SwitchCompat) view.findViewById(2131428989);
        showSaveUpgradeCard.setOnCheckedChangeListener(this);
        showSaveUpgradeCard.setChecked(DebugConfig.getInstance(getContext()).forceShowUpgradeSaveCard);

        SwitchCompat showWord2pdf136Guide = (SwitchCompat) view.findViewById(2131428997);
        showWord2pdf136Guide.setOnCheckedChangeListener(this);
        // onCheckedChanged maps this same id to showPdf138GuideAlways, so the value read here and
        // the one written on toggle are the same field.
        showWord2pdf136Guide.setChecked(AppConfig.getInstance(getContext()).showPdf138GuideAlways);

        SwitchCompat needShowUpgradeGuideCard = (SwitchCompat) view.findViewById(2131428993);
        needShowUpgradeGuideCard.setOnCheckedChangeListener(this);
        needShowUpgradeGuideCard.setChecked(DebugConfig.getInstance(getContext()).needShowUpgradeGuideCard);

        SwitchCompat showSaveFailedNoEnoughStorage = (SwitchCompat) view.findViewById(2131429010);
        showSaveFailedNoEnoughStorage.setOnCheckedChangeListener(this);
        showSaveFailedNoEnoughStorage.setChecked(DebugConfig.getInstance(getContext()).saveFailedNoEnoughStorage);

        SwitchCompat showSaveFailedNoEnoughMemory = (SwitchCompat) view.findViewById(2131429009);
        showSaveFailedNoEnoughMemory.setOnCheckedChangeListener(this);
        showSaveFailedNoEnoughMemory.setChecked(DebugConfig.getInstance(getContext()).saveFailedInsufficientMemory);

        SwitchCompat showSaveFailedUnknownError = (SwitchCompat) view.findViewById(2131429011);
        showSaveFailedUnknownError.setOnCheckedChangeListener(this);
        showSaveFailedUnknownError.setChecked(DebugConfig.getInstance(getContext()).saveFailedUnknownError);

        SwitchCompat showGuide138 = (SwitchCompat) view.findViewById(2131428996);
        showGuide138.setOnCheckedChangeListener(this);
        // This id maps to showGuide136Always both here and in onCheckedChanged; the next switch
        // likewise pairs with showGuide132Always. The variable names do not decide which field is
        // used.
        showGuide138.setChecked(AppConfig.getInstance(getContext()).showGuide136Always);

        SwitchCompat showGuide137 = (SwitchCompat) view.findViewById(2131428995);
        showGuide137.setOnCheckedChangeListener(this);
        showGuide137.setChecked(AppConfig.getInstance(getContext()).showGuide132Always);

        SwitchCompat showPdf2WordGuide = (SwitchCompat) view.findViewById(2131429005);
        showPdf2WordGuide.setOnCheckedChangeListener(this);
        showPdf2WordGuide.setChecked(AppConfig.getInstance(getContext()).pdf2WordGuideAlways);

        SwitchCompat pdf2wordDownloading = (SwitchCompat) view.findViewById(2131429004);
        // Turning on any of the four pdf2word download switches here also resets PDF2WordHelper's
        // permission-dialog flag in onCheckedChanged. Because setChecked fires that callback,
        // opening this screen with one of them stored as true also resets the flag when the layout
        // starts the switch unchecked.
        pdf2wordDownloading.setOnCheckedChangeListener(this);
        pdf2wordDownloading.setChecked(DebugConfig.getInstance(getContext()).pdf2WordDownloading);

        SwitchCompat pdf2wordDownloadFailed = (SwitchCompat) view.findViewById(2131429001);
        pdf2wordDownloadFailed.setOnCheckedChangeListener(this);
        pdf2wordDownloadFailed.setChecked(DebugConfig.getInstance(getContext()).pdf2WordDownloadFailed);

        SwitchCompat pdf2wordDownloadNetErr = (SwitchCompat) view.findViewById(2131429002);
        pdf2wordDownloadNetErr.setOnCheckedChangeListener(this);
        pdf2wordDownloadNetErr.setChecked(DebugConfig.getInstance(getContext()).pdf2WordDownloadNetErr);

        SwitchCompat pdf2wordDownloadSpaceErr = (SwitchCompat) view.findViewById(2131429003);
        pdf2wordDownloadSpaceErr.setOnCheckedChangeListener(this);
        pdf2wordDownloadSpaceErr.setChecked(DebugConfig.getInstance(getContext()).pdf2WordDownloadSpaceErr);

        SwitchCompat pdf2WordInsufficientMemory = (SwitchCompat) view.findViewById(2131429006);
        // The two pdf2word error switches here and below have no PDF2WordHelper side effect on
        // toggle, unlike the four download switches above.
        pdf2WordInsufficientMemory.setOnCheckedChangeListener(this);
        pdf2WordInsufficientMemory.setChecked(DebugConfig.getInstance(getContext()).pdf2WordInsufficientMemory);

        SwitchCompat pdf2WordUnknownError = (SwitchCompat) view.findViewById(2131429007);
        pdf2WordUnknownError.setOnCheckedChangeListener(this);
        pdf2WordUnknownError.setChecked(DebugConfig.getInstance(getContext()).pdf2WordUnknownError);

        SwitchCompat showGuide131 = (SwitchCompat) view.findViewById(2131428994);
        showGuide131.setOnCheckedChangeListener(this);
        showGuide131.setChecked(AppConfig.getInstance(getContext()).showGuide131Always);

        SwitchCompat showPreviewGuide = (SwitchCompat) view.findViewById(2131429008);
        showPreviewGuide.setOnCheckedChangeListener(this);
        showPreviewGuide.setChecked(AppConfig.getInstance(getContext()).showPreviewGuideAlways);

        SwitchCompat showWord2pdfGuide = (SwitchCompat) view.findViewById(2131429019);
        showWord2pdfGuide.setOnCheckedChangeListener(this);
        showWord2pdfGuide.setChecked(AppConfig.getInstance(getContext()).word2PdfGuideAlways);

        SwitchCompat showAppFunctionGuide = (SwitchCompat) view.findViewById(2131428982);
        showAppFunctionGuide.setOnCheckedChangeListener(this);
        showAppFunctionGuide.setChecked(AppConfig.getInstance(getContext()).addFunctionGuideAlways);
        SwitchCompat alwaysShowSubscribeEntry = (SwitchCompat) view.findViewById(2131428986);
        alwaysShowSubscribeEntry.setOnCheckedChangeListener(this);
        alwaysShowSubscribeEntry.setChecked(AppConfig.getInstance(getContext()).alwaysShowSubscribeEntry);

        SwitchCompat showCreateWordNoEnoughMemory = (SwitchCompat) view.findViewById(2131429020);
        showCreateWordNoEnoughMemory.setOnCheckedChangeListener(this);
        // The create-word error switches are backed by AppConfig word2Pdf fields; the matching
        // onCheckedChanged cases write AppConfig too, so read and save stay on one config.
        showCreateWordNoEnoughMemory.setChecked(AppConfig.getInstance(getContext()).word2PdfNoEnoughMemory);

        SwitchCompat showCreateWordUnknowError = (SwitchCompat) view.findViewById(2131429021);
        showCreateWordUnknowError.setOnCheckedChangeListener(this);
        showCreateWordUnknowError.setChecked(AppConfig.getInstance(getContext()).word2PdfUnknownError);

        SwitchCompat showAddTextGuide = (SwitchCompat) view.findViewById(2131428983);
        showAddTextGuide.setOnCheckedChangeListener(this);
        showAddTextGuide.setChecked(AppConfig.getInstance(getContext()).showAddTextGuideAlways);

        SwitchCompat appNotEnoughStorage = (SwitchCompat) view.findViewById(2131427471);
        // These three app-level failure switches read and write AppConfig, not DebugConfig like
        // the save-failure switches above; each id's case must use the same config class as its
        // read here.
        appNotEnoughStorage.setOnCheckedChangeListener(this);
        appNotEnoughStorage.setChecked(AppConfig.getInstance(getContext()).appNotEnoughStorage);

        SwitchCompat appRunOom = (SwitchCompat) view.findViewById(2131427472);
        appRunOom.setOnCheckedChangeListener(this);
        appRunOom.setChecked(AppConfig.getInstance(getContext()).appRunOom);

        SwitchCompat appRunOtherError = (SwitchCompat) view.findViewById(2131427473);
        appRunOtherError.setOnCheckedChangeListener(this);
        appRunOtherError.setChecked(AppConfig.getInstance(getContext()).appRunOtherError);

        SwitchCompat limitOne = (SwitchCompat) view.findViewById(2131428992);
        limitOne.setOnCheckedChangeListener(this);
        limitOne.setChecked(AppConfig.getInstance(getContext()).limitRateOne);

        SwitchCompat showLanguageChooseFocus = (SwitchCompat) view.findViewById(2131429015);
        // From here on, setChecked runs before the listener is attached. Restoring the stored
        // state therefore neither calls onCheckedChanged nor saves, and every remaining switch
        // below keeps that order.
        showLanguageChooseFocus.setChecked(AppConfig.getInstance(getContext()).showLanguageChoseFocus);
        showLanguageChooseFocus.setOnCheckedChangeListener(this);

        SwitchCompat showLanguagePage = (SwitchCompat) view.findViewById(2131429014);
        showLanguagePage.setChecked(AppConfig.getInstance(getContext()).showLangPage);
        showLanguagePage.setOnCheckedChangeListener(this);

        SwitchCompat openLanguageChooseAd = (SwitchCompat) view.findViewById(2131428991);
        openLanguageChooseAd.setChecked(AppConfig.getInstance(getContext()).openLanguageChooseAd);
        openLanguageChooseAd.setOnCheckedChangeListener(this);
        SwitchCompat switchDebugReferrer = (SwitchCompat) view.findViewById(2131428990);
        // Same restore-then-listen order; debugUserReferrer is written only from onCheckedChanged
        // when the user flips the switch.
        switchDebugReferrer.setChecked(AppConfig.getInstance(getContext()).debugUserReferrer);
        switchDebugReferrer.setOnCheckedChangeListener(this);

        SwitchCompat openMainPageV2 = (SwitchCompat) view.findViewById(2131428999);
        openMainPageV2.setChecked(AppConfig.getInstance(getContext()).debugOpenMainUpgrade);
        openMainPageV2.setOnCheckedChangeListener(this);
        SwitchCompat openSlidesV2 = (SwitchCompat) view.findViewById(2131429000);
        openSlidesV2.setChecked(AppConfig.getInstance(getContext()).debugOpenSlideUpgrade);
        openSlidesV2.setOnCheckedChangeListener(this);

        SwitchCompat alwaysShowEditGuide = (SwitchCompat) view.findViewById(2131429012);
        alwaysShowEditGuide.setChecked(AppConfig.getInstance(getContext()).showEditGuide);
        alwaysShowEditGuide.setOnCheckedChangeListener(this);
        SwitchCompat showEditNewGuide = (SwitchCompat) view.findViewById(2131429013);
        showEditNewGuide.setChecked(AppConfig.getInstance(getContext()).alwaysShowEditNewGuide);
        showEditNewGuide.setOnCheckedChangeListener(this);
        SwitchCompat showPdfEditGuideAlways = (SwitchCompat) view.findViewById(2131428998);
        showPdfEditGuideAlways.setChecked(AppConfig.getInstance(getContext()).showPdfEditGuideAlways);
        showPdfEditGuideAlways.setOnCheckedChangeListener(this);

        EditText iv_input_4 = (EditText) view.findViewById(2131427949);
        // word2PdfMinStorage is shown without any unit conversion, so the entered text maps
        // one-to-one onto the stored value.
        iv_input_4.setText(""+UserConfig.getInstance(getContext()).word2PdfMinStorage);
        view.findViewById(2131427546).setOnClickListener(new BoundedLongInputListener(this, iv_input_4));

        EditText iv_input_5 = (EditText) view.findViewById(2131427933);
        // Dividing by 3600 and then 1000 divides by 3,600,000, so a stored 7,200,000 becomes 2.
        iv_input_5.setText(""+UserConfig.getInstance(getContext()).lanShowIntervalTime/3600/1000);
        view.findViewById(2131427529).setOnClickListener(new HoursInputClickListener(this, iv_input_5));

        EditText iv_input_6 = (EditText) view.findViewById(2131427918);
        // Uses getActivity() where the other fields use getContext(); both give the hosting
        // activity while the fragment is attached.
        iv_input_6.setText(""+DebugConfig.getInstance(getActivity()).firstScanMediaStoreMinTime);
        view.findViewById(2131427551).setOnClickListener(new IntInputClickListener(this, iv_input_6));

        RadioGroup rg_plan = (RadioGroup) view.findViewById(2131429356);
        String upgradePlan = AppConfig.getInstance(getContext()).debugUpgradePlan;
        // Only an exact match with the decoded constant checks the first button; any other stored
        // plan, including null, checks the second.
        if(StringDecoder.decode("QQ==", "5vLdkPCX").equals(upgradePlan)){
            rg_plan.check(2131427582);
        } else {
            rg_plan.check(2131427583);
        }
        // Attached after check(), so the initial selection is not reported to ThemeRadioListener
        // and nothing is saved at setup.
        rg_plan.setOnCheckedChangeListener(new ThemeRadioListener(this));

        EditText iv_input_7 = (EditText) view.findViewById(2131427917);
        iv_input_7.setText(""+DebugConfig.getInstance(getContext()).installMinUser);
        // The minimum and the maximum just below are edited and saved independently, each through
        // its own listener class.
        view.findViewById(2131427550).setOnClickListener(new LongSettingClickListener(this, iv_input_7));

        EditText iv_input_8 = (EditText) view.findViewById(2131427916);
        iv_input_8.setText(""+DebugConfig.getInstance(getContext()).installMaxUser);
        view.findViewById(2131427549).setOnClickListener(new IntervalInputClickListener(this, iv_input_8));

        EditText iv_input_9 = (EditText) view.findViewById(2131427948);
        iv_input_9.setText(""+DebugConfig.getInstance(getContext()).whMax);
        // SettingsInputClickListener stores whMax only when the parsed value lies strictly between
        // 1 and 10000.
        view.findViewById(2131427545).setOnClickListener(new SettingsInputClickListener(this, iv_input_9));

    }



    /**
     * Parses a field for int settings: returns the parsed value, or -1 after a toast when the text
     * is empty or Integer.parseInt throws. That happens for non-digits, a decimal point,
     * surrounding spaces or a value beyond int range such as 3000000000. Callers test for -1 to
     * skip saving, so a typed -1 looks like bad input. SettingsInputClickListener also
     * range-checks the result.
     */
    public final int parseIntInput(EditText input) {
        String str = input.getText().toString();
        if (TextUtils.isEmpty(str)) {
            // The empty case gets its own message, so an empty field and a malformed number
            // produce different toasts.
            ToastUtils.showToast(getContext(), 0, StringDecoder.decode("sb6q5eCl1LjF6O-9q7jy5_26", "kzPiuUwJ"));
            return -1;
        }
        try {
            // A leading sign is accepted, so negative values other than -1 reach the caller
            // unchanged.
            return Integer.parseInt(str);
        } catch (Exception e) {
            ToastUtils.showToast(getContext(), 0, StringDecoder.decode("gbjM5s2v0ozJ5-qEnJX55squqbHM5fSL", "PEEj3g0r"));
            return -1;
        }
    }

    /**
     * Same contract as parseIntInput but uses Long.parseLong, so values up to Long.MAX_VALUE
     * parse, and -1L signals empty or malformed input after a toast.
     */
    public final long parseLongInput(EditText input) {
        String str = input.getText().toString();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showToast(getContext(), 0, StringDecoder.decode("sb6q5eCl1LjF6O-9q7jy5_26", "IpwMYc1o"));
            return -1L;
        }
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            ToastUtils.showToast(getContext(), 0, StringDecoder.decode("vbi05vGv1ozJ5_aEqZX45tmusrHM5cqL", "wEIcrmXP"));
            return -1L;
        }
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        switch (buttonView.getId()) {
            case 2131427471:
                AppConfig.getInstance(getContext()).appNotEnoughStorage = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131427472:
                AppConfig.getInstance(getContext()).appRunOom = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131427473:
                AppConfig.getInstance(getContext()).appRunOtherError = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428982:
                AppConfig.getInstance(getContext()).addFunctionGuideAlways = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428983:
                AppConfig.getInstance(getContext()).showAddTextGuideAlways = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            // AppConfig and DebugConfig cases are interleaved in id order. Each case must save the
            // config it just wrote, or that toggle stays only in memory.
            case 2131428984:
                DebugConfig.getInstance(getContext()).alwaysShowCreatePdfEditGuide = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428985:
                DebugConfig.getInstance(getContext()).alwaysShowCreateWordEditGuide = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428986:
                AppConfig.getInstance(getContext()).alwaysShowSubscribeEntry = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428987:
                DebugConfig.getInstance(getContext()).downloadFontOtherError = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428988:
                DebugConfig.getInstance(getContext()).forceShowRewardSaveCard = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428989:
                DebugConfig.getInstance(getContext()).forceShowUpgradeSaveCard = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428990:
                AppConfig.getInstance(getContext()).debugUserReferrer = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428991:
                AppConfig.getInstance(getContext()).openLanguageChooseAd = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428992:
                AppConfig.getInstance(getContext()).limitRateOne = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428993:
                DebugConfig.getInstance(getContext()).needShowUpgradeGuideCard = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428994:
                AppConfig.getInstance(getContext()).showGuide131Always = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428995:
                AppConfig.getInstance(getContext()).showGuide132Always = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428996:
                AppConfig.getInstance(getContext()).showGuide136Always = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428997:
                AppConfig.getInstance(getContext()).showPdf138GuideAlways = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428998:
                AppConfig.getInstance(getContext()).showPdfEditGuideAlways = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131428999:
                AppConfig.getInstance(getContext()).debugOpenMainUpgrade = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429000:
                AppConfig.getInstance(getContext()).debugOpenSlideUpgrade = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429001:
                // Only turning the switch on clears PDF2WordHelper's permission-dialog-shown flag;
                // turning it off leaves the flag as it was. The next three cases do the same.
                if(checked){
                    PDF2WordHelper.INSTANCE.setPermissionDialogShown(false);
                }
                DebugConfig.getInstance(getContext()).pdf2WordDownloadFailed = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429002:
                if(checked){
                    PDF2WordHelper.INSTANCE.setPermissionDialogShown(false);
                }
                DebugConfig.getInstance(getContext()).pdf2WordDownloadNetErr = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429003:
                if(checked){
                    PDF2WordHelper.INSTANCE.setPermissionDialogShown(false);
                }
                DebugConfig.getInstance(getContext()).pdf2WordDownloadSpaceErr = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429004:
                if(checked){
                    PDF2WordHelper.INSTANCE.setPermissionDialogShown(false);
                }
                DebugConfig.getInstance(getContext()).pdf2WordDownloading = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429005:
                AppConfig.getInstance(getContext()).pdf2WordGuideAlways = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429006:
                DebugConfig.getInstance(getContext()).pdf2WordInsufficientMemory = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429007:
                DebugConfig.getInstance(getContext()).pdf2WordUnknownError = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429008:
                AppConfig.getInstance(getContext()).showPreviewGuideAlways = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429009:
                DebugConfig.getInstance(getContext()).saveFailedInsufficientMemory = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429010:
                DebugConfig.getInstance(getContext()).saveFailedNoEnoughStorage = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429011:
                DebugConfig.getInstance(getContext()).saveFailedUnknownError = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429012:
                AppConfig.getInstance(getContext()).showEditGuide = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429013:
                AppConfig.getInstance(getContext()).alwaysShowEditNewGuide = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429014:
                AppConfig.getInstance(getContext()).showLangPage = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429015:
                AppConfig.getInstance(getContext()).showLanguageChoseFocus = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429016:
                DebugConfig.getInstance(getContext()).simulationPdfCreateFailed = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429017:
                DebugConfig.getInstance(getContext()).simulationWordCreateFailed = checked;
                DebugConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429019:
                AppConfig.getInstance(getContext()).word2PdfGuideAlways = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429020:
                AppConfig.getInstance(getContext()).word2PdfNoEnoughMemory = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
            case 2131429021:
                AppConfig.getInstance(getContext()).word2PdfUnknownError = checked;
                AppConfig.getInstance(getContext()).saveConfig(getContext());
                break;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        return inflater.inflate(2131624096, container, false);
    }
}
