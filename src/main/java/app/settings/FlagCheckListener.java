/*
 * Copies a checkbox's checked state into AppConfig's homeBannerOSwitch and saves the config each
 * time the state changes.
 */
package app.settings;

import android.widget.CompoundButton;

import app.config.AppConfig;

public final class FlagCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment2 fragment;

    public FlagCheckListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        // The field is set before saveConfig runs, so the save picks up the new value.
        AppConfig.getInstance(fragment.getContext()).homeBannerOSwitch = isChecked;
        AppConfig.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
    }
}
