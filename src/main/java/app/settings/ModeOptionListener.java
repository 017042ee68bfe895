/*
 * Maps the checked radio button's id to a stored ad-source value and saves it through AdConfig2 on
 * every change.
 */
package app.settings;

import static strings.StringDecoder.decode;

import android.widget.RadioGroup;

import ad.AdConfig2;

/** Writes the checked ad-source option of the debug panel to AdConfig2.debugCfgAdSourceType. */
public final class ModeOptionListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsFragment2 fragment;

    public ModeOptionListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String value;
        // Each known button id yields its own decoded value. Any other id stores an empty string,
        // including -1, which RadioGroup reports when the group is cleared.
        switch (checkedId) {
            case 2131428642: value = decode("YWEfZzZl", "bi1qZs4w"); break;
            case 2131427446: value = decode("GGRUb2I=", "Uw6MBIxc"); break;
            case 2131427429: value = decode("MWR6YQVhEGVy", "XAp7kweo"); break;
            case 2131428152: value = decode("EG5Ubwdp", "Y6bk332E"); break;
            default: value = "";
        }
        AdConfig2.getInstance(fragment.getActivity()).debugCfgAdSourceType = value;
        // The value is assigned before saving, so saveToPrefs writes the new choice.
        AdConfig2.getInstance(fragment.getActivity()).saveToPrefs(fragment.getActivity());
    }
}
