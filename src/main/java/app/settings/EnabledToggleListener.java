package app.settings;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import ad.AdConfig2;

public final class EnabledToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment2 fragment;

    public EnabledToggleListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Fragment fragment = this.fragment;
        AdConfig2.getInstance(fragment.getActivity()).isSplashShowOpenAd = isChecked;
        AdConfig2.getInstance(fragment.getActivity()).saveToPrefs(fragment.getActivity());
    }
}
