/*
 * Opens the update check's private preferences file, and the private constructor keeps the class a
 * static-only holder.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The preferences of the update check: server address, update info and the user's answers. */
public final class PreferenceReader {

    private static final String NAME = "update_prefs";

    private PreferenceReader() {
    }

    public static SharedPreferences get(Context context) {
        // Goes through the application context, so any Context, such as an activity, yields the
        // same file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
