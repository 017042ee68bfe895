/*
 * Routes a switch change by the constructor's mode. Mode 0 passes isChecked to
 * BillingConfigImpl.INSTANCE.setTrialEnabled. Any other mode stores it as a boolean under a
 * decoded key in the SharedPreferences file named by SubscriptionPrefs.prefsName.
 */
package app.settings;

import android.content.Context;
import android.widget.CompoundButton;

import strings.StringDecoder;
import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

public final class PrefToggleListener2 implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public PrefToggleListener2(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (mode) {
            case 0:
                BillingConfigImpl.INSTANCE.setTrialEnabled(isChecked);
                // Returning here means the preference write below runs only for non-zero modes.
                return;
            default:
                SubscriptionPrefs prefs = SubscriptionPrefs.getInstance();
                // getClass throws NullPointerException if getInstance returned null, which stops
                // the code before the write.
                prefs.getClass();
                Context ctx = ReaderApplication.getInstance();
                String name = SubscriptionPrefs.prefsName;
                android.content.SharedPreferences sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
                String key = StringDecoder.decode("UGUqdVZfCXUAcxtyUGIhX0NwLmEjaB5sFWEwaQBnajEGOQ==", "OR4H1zgG");
                sp.edit().putBoolean(key, isChecked).apply();
        }
    }
}
