package app.settings;

import static strings.StringDecoder.decode;

import android.widget.RadioGroup;

import ad.AdConfig2;

/** Writes the checked ad-level option of the debug panel to AdConfig2.debugCfgAdLevelType; the fallback button clears it. */
public final class LevelOptionListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsFragment2 fragment;

    public LevelOptionListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String value;
        switch (checkedId) {
            case 2131428380: value = decode("SA==", "7OGifT8y"); break;
            case 2131428381: value = decode("TQ==", "uy8TvvQ1"); break;
            case 2131428383: value = decode("Ug==", "mYYXmteP"); break;
            case 2131428384: value = decode("WA==", "2x5ZdYWB"); break;
            case 2131428382: value = decode("K28vZQ==", "2fbSuAT2"); break;
            default: value = "";
        }
        AdConfig2.getInstance(fragment.getActivity()).debugCfgAdLevelType = value;
        AdConfig2.getInstance(fragment.getActivity()).saveToPrefs(fragment.getActivity());
    }
}
