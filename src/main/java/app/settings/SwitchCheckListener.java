/*
 * Check-change listener whose mode picks both the fragment type and the flag to set. Mode 0 writes
 * a debug flag in DebugConfig for a SettingsFragment2 and saves that config. Any other mode writes
 * a flag in AppConfig for a GuideFragment.
 */
package app.settings;

import app.config.AppConfig;
import app.config.DebugConfig;

public final class SwitchCheckListener
        implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final androidx.fragment.app.Fragment fragment;

    public SwitchCheckListener(int mode, androidx.fragment.app.Fragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                SettingsFragment2 frag = (SettingsFragment2) fragment;
                DebugConfig.getInstance(frag.getActivity()).debugRewardVideoLoadFail = isChecked;
                DebugConfig.getInstance(frag.getActivity()).saveConfig(frag.getActivity());
                break;
            }
            default: {
                final GuideFragment frag = (GuideFragment) fragment;
                // Only the field is set here; no save follows in this branch.
                AppConfig.getInstance(frag.getContext()).alwaysShowClearDefault = isChecked;
                break;
            }
        }
    }
}
