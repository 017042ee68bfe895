/*
 * Click handler that writes a long read from an EditText into a page record's createdAt and then
 * saves the settings through SettingsFragment2.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;

import app.pdf.state.PageRecord;

public final class EditLongValueClickListener
            implements View.OnClickListener {

        public final SettingsFragment2 host;
        public final EditText editText;
        public final PageRecord settings;

        public EditLongValueClickListener(SettingsFragment2 host, EditText editText,
                PageRecord settings) {
            this.host = host;
            this.editText = editText;
            this.settings = settings;
        }

        @Override
        public final void onClick(View v) {
            SettingsFragment2 outer = host;
            long val = outer.readLongField(editText);
            // Reading -1 leaves createdAt and the saved settings unchanged, so a typed -1 is never
            // stored.
            if (val != -1L) {
                settings.createdAt = val;
                SettingsFragment2.saveSettings(outer);
            }
        }
    }
