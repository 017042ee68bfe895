/*
 * Reads a number from a text field through the settings fragment and, when that read gives a
 * usable value, stores it as the page record's modifiedAt and saves the settings.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;

import app.pdf.state.PageRecord;

public final class AlarmTimeClickListener implements View.OnClickListener {

    public final SettingsFragment2 fragment;
    public final EditText editText;
    public final PageRecord target;

    public AlarmTimeClickListener(SettingsFragment2 fragment, EditText editText, PageRecord target) {
        this.fragment = fragment;
        this.editText = editText;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        long value = this.fragment.readLongField(this.editText);
        // A result of -1 counts as no usable number, so the record and the saved settings are left
        // as they were.
        if (value != -1L) {
            this.target.modifiedAt = value;
            SettingsFragment2.saveSettings(this.fragment);
        }
    }
}
