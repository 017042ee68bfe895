package app.settings;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;

public final class BooleanToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment2 fragment;

    public BooleanToggleListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Fragment fragment = this.fragment;
        AppConfig.getInstance(fragment.getContext()).homeTopBannerBSwitch = isChecked;
        AppConfig.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
