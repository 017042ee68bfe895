/*
 * Writes each switch change to DebugConfig.openHighLight and saves the config at once. The
 * fragment's activity is the context for both the lookup and the save.
 */
package app.settings;

import android.widget.CompoundButton;

import app.config.DebugConfig;

public final class GridToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment2 fragment;

    public GridToggleListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugConfig.getInstance(fragment.getActivity()).openHighLight = isChecked;
        DebugConfig.getInstance(fragment.getActivity()).saveConfig(fragment.getActivity());
    }
}
