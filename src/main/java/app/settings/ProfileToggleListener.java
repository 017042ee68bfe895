/*
 * Applies each switch change right away with no confirm step. The AppConfig instance and the
 * fragment's context are fetched anew on every call, so saveConfig uses the same context as the
 * lookup.
 */
package app.settings;

import android.widget.CompoundButton;

import app.config.AppConfig;

/**
 * Writes the switch state to AppConfig.enableMainCloudPage and saves the config.
 */
public final class ProfileToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment2 fragment;

    public ProfileToggleListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        AppConfig.getInstance(fragment.getContext()).enableMainCloudPage = isChecked;
        AppConfig.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
