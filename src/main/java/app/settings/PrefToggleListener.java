/*
 * Saves a switch's checked state as a boolean in the subscription preferences file. The mode given
 * at construction picks which of two decoded keys receives it: mode 0 uses one key and every other
 * mode uses the other.
 */
package app.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import strings.StringDecoder;

import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

public final class PrefToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public PrefToggleListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.mode) {
            case 0:
                // getClass only checks that the singleton is not null. The file is opened through
                // the application instance with mode 0, Context.MODE_PRIVATE.
                SubscriptionPrefs.getInstance().getClass();
                SharedPreferences.Editor editor = ReaderApplication.getInstance()
                        .getSharedPreferences(SubscriptionPrefs.prefsName, 0).edit();
                editor.putBoolean(StringDecoder.decode("PWVbdQJfQ3Uqcw9yJmItXzFkPHQoMWc2", "26fZ13rm"),
                        checked);
                // apply updates the in-memory preferences right away and writes them to disk in
                // the background.
                editor.apply();
                return;
            default:
                SubscriptionPrefs.getInstance().getClass();
                SharedPreferences.Editor editor2 = ReaderApplication.getInstance()
                        .getSharedPreferences(SubscriptionPrefs.prefsName, 0).edit();
                editor2.putBoolean(StringDecoder.decode("AWUjdT5fVnUxXwVzH3IWMXU5", "qcJxvyal"),
                        checked);
                editor2.apply();
        }
    }
}
