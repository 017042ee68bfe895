package app.settings;

import android.widget.CompoundButton;

import ad.AdConfig2;

public final class HighlightToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment2 fragment;

    public HighlightToggleListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Writes each switch change to AdConfig2.isMainShowNativeBanner and persists it with
     * saveToPrefs. The fragment's activity is the context for both the lookup and the save.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AdConfig2.getInstance(fragment.getActivity()).isMainShowNativeBanner = isChecked;
        AdConfig2.getInstance(fragment.getActivity()).saveToPrefs(fragment.getActivity());
    }
}
