/*
 * Copies a switch's checked state straight into the document record's sealed flag, then has the
 * settings fragment save its settings.
 */
package app.settings;

import android.widget.CompoundButton;

import app.pdf.state.DocumentRecord;

public final class CheckedFlagListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment2 fragment;
    public final DocumentRecord target;

    public CheckedFlagListener(SettingsFragment2 fragment, DocumentRecord target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        this.target.sealed = checked;
        // The save runs on every toggle, in either direction.
        SettingsFragment2.saveSettings(this.fragment);
    }
}
