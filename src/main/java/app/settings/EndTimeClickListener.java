/*
 * Reads a number from a text field through the settings fragment and, when the read succeeds,
 * stores it as the document record's parentId and saves the settings.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;

import app.pdf.state.DocumentRecord;

public final class EndTimeClickListener implements View.OnClickListener {

    public final SettingsFragment2 fragment;
    public final EditText editText;
    public final DocumentRecord target;

    public EndTimeClickListener(SettingsFragment2 fragment, EditText editText, DocumentRecord target) {
        this.fragment = fragment;
        this.editText = editText;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        long value = this.fragment.readLongField(this.editText);
        // -1 means the field gave no usable number, so neither the record nor the saved settings
        // change.
        if (value != -1L) {
            this.target.parentId = value;
            SettingsFragment2.saveSettings(this.fragment);
        }
    }
}
