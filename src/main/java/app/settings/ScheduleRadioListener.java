package app.settings;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import ad.AdConfig2;

import strings.StringDecoder;

import word.office.docxviewer.document.docx.reader.R;

public final class ScheduleRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsFragment2 fragment;

    public ScheduleRadioListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Fragment fragment = this.fragment;
        if (checkedId == R.id.rb_native) {
            AdConfig2.getInstance(fragment.getActivity()).debugCfgAdSourceType = StringDecoder.decode("", "");
        } else if (checkedId == R.id.rb_admob) {
            AdConfig2.getInstance(fragment.getActivity()).debugCfgAdSourceType = StringDecoder.decode("", "");
        } else if (checkedId == R.id.rb_adcolony) {
            AdConfig2.getInstance(fragment.getActivity()).debugCfgAdSourceType = StringDecoder.decode("", "");
        } else if (checkedId == R.id.rb_facebook) {
            AdConfig2.getInstance(fragment.getActivity()).debugCfgAdSourceType = StringDecoder.decode("", "");
        }
        AdConfig2.getInstance(fragment.getActivity()).saveToPrefs(fragment.getActivity());
    }
}
