/*
 * Stores each switch change as a boolean under a StringDecoder-produced key in the
 * SharedPreferences file named by SubscriptionPrefs.prefsName, opened on the ReaderApplication
 * context.
 */
package app.settings;

import android.content.Context;
import android.widget.CompoundButton;

import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

public final class PurchaseFlagToggleListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        SubscriptionPrefs prefs = SubscriptionPrefs.getInstance();
        // The result is unused, but getClass throws NullPointerException if getInstance returned
        // null, so no write happens then.
        prefs.getClass();
        Context ctx = ReaderApplication.getInstance();
        String name = SubscriptionPrefs.prefsName;
        android.content.SharedPreferences sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        String key = StringDecoder.decode("K2VOYRdkb2EsczNkJmEkbzNfOnASbgtkFmI8ZwsxZjg=", "LnLLsITU");
        sp.edit().putBoolean(key, isChecked).apply();
    }
}
