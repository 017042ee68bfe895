/*
 * Sets DebugConfig.homeNativeBannerBgColor to one of two StringDecoder-decoded strings, chosen by
 * the switch state, and saves the config through the fragment's activity.
 */
package app.settings;

import android.widget.CompoundButton;

import app.config.DebugConfig;
import strings.StringDecoder;

public final class ThemeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment2 fragment;

    public ThemeToggleListener(SettingsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugConfig config = DebugConfig.getInstance(fragment.getActivity());
        // A checked switch picks the first decoded value and an unchecked one picks the second.
        // Both values are decoded afresh on every toggle.
        config.homeNativeBannerBgColor = isChecked ? StringDecoder.decode("ekZ_RiNGdkZG", "jOeEJNue") : StringDecoder.decode("RkYHRm1GA0ZD", "w0rsRIp1");
        config.saveConfig(fragment.getActivity());
    }
}
