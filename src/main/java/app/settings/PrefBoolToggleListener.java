/*
 * Writes a switch's state as a boolean into the SharedPreferences file named by
 * SubscriptionPrefs.prefsName, opened on the ReaderApplication context. The mode given at
 * construction picks the key: 0 selects one decoded key and any other value selects a second one.
 * Apart from the key, both branches run the same steps.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

public final class PrefBoolToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The mode is chosen once per listener, and only zero versus non-zero matters, so modes 1 and
     * 5 behave alike.
     */
    public final int mode;

    public PrefBoolToggleListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (mode == 0) {
            SubscriptionPrefs prefs = SubscriptionPrefs.getInstance();
            // The result is unused, but getClass throws NullPointerException when getInstance
            // returns null, so the write never happens in that case.
            prefs.getClass();
            Context ctx = ReaderApplication.getInstance();
            String name = SubscriptionPrefs.prefsName;
            android.content.SharedPreferences sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
            String key = StringDecoder.decode("AWUjdT5fR3UqcxNyE2IsXzRwImEEaDUxRTk=", "w1m4Is0q");
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean(key, isChecked);
            ed.apply();
        } else {
            SubscriptionPrefs prefs2 = SubscriptionPrefs.getInstance();
            // The same null guard as in the mode 0 branch applies before the second key is
            // written.
            prefs2.getClass();
            Context ctx2 = ReaderApplication.getInstance();
            String name2 = SubscriptionPrefs.prefsName;
            android.content.SharedPreferences sp2 = ctx2.getSharedPreferences(name2, Context.MODE_PRIVATE);
            String key2 = StringDecoder.decode("J2UUdSlfV2UHZCdzTGI3Y0JpIGUPdy5yHl8gbzFwUWYcMUUx", "FlCvN9jU");
            SharedPreferences.Editor ed2 = sp2.edit();
            ed2.putBoolean(key2, isChecked);
            ed2.apply();
        }
    }
}
