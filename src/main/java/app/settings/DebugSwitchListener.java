/*
 * Copies the switch state into DebugConfig and saves it at once, so the flag survives a restart.
 */
package app.settings;

import android.widget.CompoundButton;

import app.config.DebugConfig;

/** The debug panel's master switch: its state is kept in DebugConfig and saved. */
public final class DebugSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment2 fragment;

    public DebugSwitchListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The field is set before saveConfig, so the saved config already holds the new value.
        DebugConfig.getInstance(fragment.getActivity()).debugEnabled = isChecked;
        DebugConfig.getInstance(fragment.getActivity()).saveConfig(fragment.getActivity());
    }
}
