/*
 * Click handler that writes a long read from an EditText into a page record's modifiedAt, then
 * saves the settings through SettingsFragment2.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;

import app.pdf.state.PageRecord;

public final class EditLongValueAltClickListener implements View.OnClickListener {
    public final SettingsFragment2 host;
    public final EditText editText;
    public final PageRecord settings;

    public EditLongValueAltClickListener(SettingsFragment2 host, EditText editText, PageRecord settings) {
        this.host = host;
        this.editText = editText;
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        SettingsFragment2 outer = host;
        long val = outer.readLongField(this.editText);
        // A -1 result skips both the write and the save, so -1 itself can never be stored.
        if (val != -1L) {
            settings.modifiedAt = val;
            SettingsFragment2.saveSettings(outer);
        }
    }
}
