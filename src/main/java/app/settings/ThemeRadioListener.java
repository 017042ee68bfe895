package app.settings;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;

import strings.StringDecoder;

import word.office.docxviewer.document.docx.reader.R;

public final class ThemeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsFragment3 owner;

    public ThemeRadioListener(SettingsFragment3 fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Fragment fragment = this.owner;
        if (checkedId == R.id.rb_yes) {
            AppConfig.getInstance(fragment.getContext()).debugUpgradePlan = StringDecoder.decode("", "");
        } else {
            AppConfig.getInstance(fragment.getContext()).debugUpgradePlan = StringDecoder.decode("", "");
        }
        AppConfig.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
