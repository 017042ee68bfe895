/*
 * For kind 0, a click reads the EditText, parses a whole number, stores it in the subscription
 * preferences file and confirms with a toast. owner and input are cast according to kind.
 */
package app.settings;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

/**
 * Saves the number typed into a settings field; kind 0 is the debug panel's trial "record enter
 * flow" limit, stored under the key SettingsFragment reads it from.
 */
public final class InputSaveListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object input;

    public InputSaveListener(int kind, Object owner, Object input) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        // Any other kind ignores the click.
        if (kind == 0) {
            SettingsFragment fragment = (SettingsFragment) owner;
            String text = ((EditText) input).getText().toString();
            // An empty field is ignored, and no toast is shown.
            if (!TextUtils.isEmpty(text)) {
                try {
                    // Text such as "12a", or a number beyond int range, throws here and is caught
                    // below, so nothing is stored.
                    int max = Integer.parseInt(text);
                    // Negative values are dropped without notice; 0 is accepted.
                    if (max >= 0) {
                        SharedPreferences.Editor editor = ReaderApplication.getAppContext()
                                .getSharedPreferences(SubscriptionPrefs.prefsName, 0).edit();
                        editor.putInt(StringDecoder.decode("BGUxYQJkMXAGZidzWHYhX1ZyJ2UPaS90H3IiYQJfUWUUdWc=", "G7vFpnxo"), max);
                        // apply() writes to disk in the background, but the new value can be read
                        // at once.
                        editor.apply();
                        Toast.makeText(fragment.getContext(), StringDecoder.decode("iq7r5_eup4jy5fKf", "DqbUJA6i"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A failure only prints a stack trace, and the user gets no toast.
                    e.printStackTrace();
                }
            }
        }
    }
}
