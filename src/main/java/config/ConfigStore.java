/*
 * Reads and writes one string per key in a private SharedPreferences file that the caller names. A
 * missing key reads as an empty string, and writes are applied asynchronously.
 */
package config;

import android.content.Context;

/**
 * Base of the app's JSON-backed settings classes: each keeps its fields as one JSON string in a
 * SharedPreferences file of its own (the store) under one key.
 */
public class ConfigStore {
    public ConfigStore(int kind) {
    }

    public static String getString(Context context, String store, String key) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String value, String store, String key) {
        context.getSharedPreferences(store, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
