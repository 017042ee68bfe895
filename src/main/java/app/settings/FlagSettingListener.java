/*
 * Check-change listener that stores the switch state in a page record's version field as an int
 * and saves the settings after each change.
 */
package app.settings;

import android.widget.CompoundButton;

import app.pdf.state.PageRecord;

public final class FlagSettingListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment2 host;
    public final PageRecord flags;

    public FlagSettingListener(SettingsFragment2 host, PageRecord flags) {
        this.host = host;
        this.flags = flags;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to 1 and unchecked to 0.
        int c = isChecked ? 1 : 0;
        flags.version = c;
        SettingsFragment2.saveSettings(host);
    }
}
