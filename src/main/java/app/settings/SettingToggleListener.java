/*
 * Writes a switch's state into the app configuration's previewBannerSwitch field and saves that
 * configuration. The fragment's context is used both to get the instance and to save.
 */
package app.settings;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment2 fragment;

    public SettingToggleListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        Fragment fragment = this.fragment;
        AppConfig.getInstance(fragment.getContext()).previewBannerSwitch = checked;
        AppConfig.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
