/*
 * Writes each switch change to DebugConfig.openHomeNativeBanner and saves it. The config is
 * fetched once, and the fragment's activity is the context for both the lookup and saveConfig.
 */
package app.settings;

import android.widget.CompoundButton;

import app.config.DebugConfig;

public final class ScaleToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment2 fragment;

    public ScaleToggleListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugConfig config = DebugConfig.getInstance(fragment.getActivity());
        config.openHomeNativeBanner = isChecked;
        config.saveConfig(fragment.getActivity());
    }
}
