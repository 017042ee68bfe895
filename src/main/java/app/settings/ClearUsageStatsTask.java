/*
 * Resets two values in the SharedPreferences file named by BillingUtils.prefsName, setting a long
 * to 0 and an int to 0 under keys produced by StringDecoder. The file is opened on the application
 * context of the owning fragment.
 */
package app.settings;

import android.content.Context;

import app.common.SimpleCallback;
import strings.StringDecoder;
import word.office.docxviewer.document.docx.reader.billing.BillingUtils;

public final class ClearUsageStatsTask extends SimpleCallback {
    public final SettingsFragment owner;

    public ClearUsageStatsTask(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Context rawContext = owner.getContext();
        // Without an attached fragment there is no context, so prefs stays null and the reset is
        // skipped.
        Context context = rawContext != null ? rawContext.getApplicationContext() : null;
        String name = BillingUtils.prefsName;
        android.content.SharedPreferences prefs;
        if (context != null) {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        } else {
            prefs = null;
        }
        if (prefs != null) {
            prefs.edit()
                    .putLong(StringDecoder.decode("PWVbdQJfQ3QpchhfKXItZQ==", "JtuercED"), 0L)
                    .putInt(StringDecoder.decode("PWVbdQJfXWkmdRhlPF8ucjFl", "ItUUfbxd"), 0)
                    .apply();
        }
    }
}
