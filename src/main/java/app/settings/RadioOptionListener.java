/*
 * Maps the checked radio button's id to a debug ad-level string and stores it in AdConfig2's
 * debugCfgAdLevelType. Five ids map to decoded strings and one maps to the empty string. An id
 * matching no branch, such as the -1 RadioGroup reports when cleared, leaves the previous value in
 * place. saveToPrefs runs after every change regardless.
 */
package app.settings;

import android.widget.RadioGroup;

import ad.AdConfig2;
import strings.StringDecoder;

/**
 * Stores the chosen debug ad-level type in AdConfig2 and persists it on every change.
 */
public final class RadioOptionListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingsFragment2 fragment;

    public RadioOptionListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {


        // Each branch fetches AdConfig2 with the fragment's activity as the context, just as the
        // save below does.
        if (checkedId == 2131428380) {
            AdConfig2.getInstance(fragment.getActivity()).debugCfgAdLevelType = StringDecoder.decode("SA==", "BO4wjrNB");
        } else if (checkedId == 2131428381) {
            AdConfig2.getInstance(fragment.getActivity()).debugCfgAdLevelType = StringDecoder.decode("TQ==", "A8NieGiL");
        } else if (checkedId == 2131428383) {
            AdConfig2.getInstance(fragment.getActivity()).debugCfgAdLevelType = StringDecoder.decode("Ug==", "pXwba1zK");
        } else if (checkedId == 2131428384) {
            AdConfig2.getInstance(fragment.getActivity()).debugCfgAdLevelType = StringDecoder.decode("WA==", "WIecqt1t");
        } else if (checkedId == 2131428382) {
            AdConfig2.getInstance(fragment.getActivity()).debugCfgAdLevelType = StringDecoder.decode("IG8MZQ==", "qQnbKfet");
        } else if (checkedId == 2131428379) {
            // This id stores the empty string rather than a decoded value.
            AdConfig2.getInstance(fragment.getActivity()).debugCfgAdLevelType = "";
        }

        // Runs even when no branch matched, saving whatever value the field already held.
        AdConfig2.getInstance(fragment.getActivity()).saveToPrefs(fragment.getActivity());
    }
}
