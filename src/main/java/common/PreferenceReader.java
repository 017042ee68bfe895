/*
 * Reads SharedPreferences through the application context. When no file name is given, it falls
 * back to the file named after the package plus "_preferences".
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences: the default file, or a named one. */
public final class PreferenceReader {
    private PreferenceReader() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return getPreferences(context, null);
    }

    public static int getInt(Context context, String name, String key, int defaultValue) {
        return getPreferences(context, name).getInt(key, defaultValue);
    }

    private static SharedPreferences getPreferences(Context context, String name) {
        // Going through the application context means the lookup never holds on to the caller's
        // own context.
        Context app = context.getApplicationContext();
        return app.getSharedPreferences(name != null ? name : app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
