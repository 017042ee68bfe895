/*
 * Writes a switch's state into the shared ad configuration's isLanguageAdShowBanner flag and saves
 * that configuration to preferences. The fragment's activity is used both to get the instance and
 * as the context for saving.
 */
package app.settings;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import ad.AdConfig2;

public final class FeatureToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment2 fragment;

    public FeatureToggleListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        Fragment fragment = this.fragment;
        AdConfig2.getInstance(fragment.getActivity()).isLanguageAdShowBanner = checked;
        AdConfig2.getInstance(fragment.getActivity()).saveToPrefs(fragment.getActivity());
    }
}
