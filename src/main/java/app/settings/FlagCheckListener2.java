/*
 * Check-change listener that copies the switch state into a page record's sealed flag and calls
 * the settings save on every toggle, so each flip is saved at once.
 */
package app.settings;

import android.widget.CompoundButton;

import app.pdf.state.PageRecord;

public final class FlagCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment2 host;
    public final PageRecord flags;

    public FlagCheckListener2(SettingsFragment2 host, PageRecord flags) {
        this.host = host;
        this.flags = flags;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        flags.sealed = isChecked;
        SettingsFragment2.saveSettings(host);
    }
}
