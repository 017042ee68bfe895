/*
 * Click handler that reads a long from an EditText through SettingsFragment2.readLongField. Unless
 * the value is -1, it writes it to a document record's createdAt and saves the settings.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;

import app.pdf.state.DocumentRecord;

public final class EditLongClickListener implements View.OnClickListener {
    public final SettingsFragment2 host;
    public final EditText editText;
    public final DocumentRecord settings;

    public EditLongClickListener(SettingsFragment2 host, EditText editText, DocumentRecord settings) {
        this.host = host;
        this.editText = editText;
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        SettingsFragment2 outer = host;
        long val = outer.readLongField(editText);
        // On -1 neither the record nor the saved settings change.
        if (val != -1L) {
            settings.createdAt = val;
            SettingsFragment2.saveSettings(outer);
        }
    }
}
