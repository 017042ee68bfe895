/*
 * Takes effect on every toggle with no confirm step. The fragment's context goes to both
 * AdConfig2.getInstance and saveToPrefs, so a detached fragment passes null to each.
 */
package app.settings;

import android.widget.CompoundButton;

import ad.AdConfig2;

/**
 * Writes the switch state to AdConfig2.isOpenExitPreviewFull and saves the config.
 */
public final class QualityToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment2 fragment;

    public QualityToggleListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        AdConfig2.getInstance(fragment.getContext()).isOpenExitPreviewFull = isChecked;
        AdConfig2.getInstance(fragment.getContext()).saveToPrefs(fragment.getContext());
    }
}
