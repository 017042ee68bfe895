/*
 * Splits the edit field's text into words through the fragment, stores the resulting list as the
 * document record's tags, then saves the settings.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import app.pdf.state.DocumentRecord;

public final class TextListClickListener implements View.OnClickListener {

    public final SettingsFragment2 fragment;
    public final DocumentRecord target;
    public final EditText editText;

    public TextListClickListener(SettingsFragment2 fragment, EditText editText, DocumentRecord target) {
        this.fragment = fragment;
        this.target = target;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        String text = this.editText.getText().toString();
        SettingsFragment2 fragment = this.fragment;
        ArrayList<String> words = SettingsFragment2.splitWords(fragment, text);
        // The new list replaces any earlier tags outright rather than adding to them, and the save
        // runs whatever the field holds.
        this.target.tags = words;
        SettingsFragment2.saveSettings(fragment);
    }
}
