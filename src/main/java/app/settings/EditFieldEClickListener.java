/*
 * Click handler that stores a long read from an EditText as a page record's parentId and saves the
 * settings through SettingsFragment2.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;

import app.pdf.state.PageRecord;

public final class EditFieldEClickListener
            implements View.OnClickListener {

        public final SettingsFragment2 host;
        public final EditText editText;
        public final PageRecord settings;

        public EditFieldEClickListener(SettingsFragment2 host, EditText editText,
                PageRecord settings) {
            this.host = host;
            this.editText = editText;
            this.settings = settings;
        }

        @Override
        public final void onClick(View v) {
            SettingsFragment2 outer = host;
            long val = outer.readLongField(editText);
            // A result of -1 is treated as no value: the record is left as is and nothing is
            // saved, so -1 itself can never be stored.
            if (val != -1L) {
                settings.parentId = val;
                SettingsFragment2.saveSettings(outer);
            }
        }
    }
