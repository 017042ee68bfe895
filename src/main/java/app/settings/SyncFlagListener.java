/*
 * Check-change listener that sets the dirty flag of two page records to the same switch state and
 * then saves the settings once.
 */
package app.settings;

import android.widget.CompoundButton;

import app.pdf.state.PageRecord;

public final class SyncFlagListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment2 host;
    public final PageRecord flagA, flagB;

    public SyncFlagListener(SettingsFragment2 host, PageRecord flagA, PageRecord flagB) {
        this.host = host;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        flagA.dirty = isChecked;
        flagB.dirty = isChecked;
        // Both records are updated before the single save, so the save sees them matching.
        SettingsFragment2.saveSettings(host);
    }
}
