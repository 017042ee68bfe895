/*
 * Click handler that splits the EditText's text into words via SettingsFragment2.splitWords,
 * replaces the page record's tags with that list and saves the settings.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import app.pdf.state.PageRecord;

public final class TextListClickListener2
            implements View.OnClickListener {

        public final SettingsFragment2 host;
        public final PageRecord settings;
        public final EditText editText;

        public TextListClickListener2(SettingsFragment2 host, EditText editText,
                PageRecord settings) {
            this.host = host;
            this.settings = settings;
            this.editText = editText;
        }

        @Override
        public final void onClick(View v) {
            String text = editText.getText().toString();
            SettingsFragment2 outer = host;
            ArrayList words = SettingsFragment2.splitWords(outer, text);
            // The old tag list is replaced as a whole, not merged, and the save runs on every
            // click even when the text is unchanged.
            settings.tags = words;
            SettingsFragment2.saveSettings(outer);
        }
    }
