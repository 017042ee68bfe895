package app.files2;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

import strings.StringDecoder;

public final class PreferencesCache {

    public static WeakReference<SharedPreferences> cachedPreferences;

    public static SharedPreferences getPreferences(Context context) {
        SharedPreferences prefs = cachedPreferences != null ? cachedPreferences.get() : null;
        if (prefs == null) {
            prefs = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
            cachedPreferences = new WeakReference<>(prefs);
        }
        return prefs;
    }
}
