/*
 * Reads remote settings that are kept as strings in the remote_config preferences file. Every read
 * goes straight to the file and falls back to a default when the key is absent. The whole
 * configuration also sits as JSON under local_config, and the presence of that key marks that a
 * fetch has been kept.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import word.office.pelrevik.document.docx.reader.ReaderApplication;

/**
 * The app's remote settings as last fetched and kept on the device. Where no value has been
 * fetched, a reader gets the default that it names.
 */
public final class PreferenceReader {
    /** The preferences file that holds the fetched values, one a key. */
    public static final String NAME = "remote_config";
    /** The key under which the whole fetched configuration is kept as JSON. */
    public static final String LOCAL_CONFIG = "local_config";

    private PreferenceReader() {
    }

    public static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Uses the application's own context, so it can be called without one, and returns
     * defaultValue only when the key is absent.
     */
    public static String getString(String key, String defaultValue) {
        return preferences(ReaderApplication.getAppContext()).getString(key, defaultValue);
    }

    /** True once a configuration has been fetched and kept. */
    public static boolean isConfigLoaded(Context context) {
        // Tests for presence, not content, so a kept empty string still counts as loaded.
        return preferences(context).contains(LOCAL_CONFIG);
    }

    /** The whole fetched configuration as JSON, empty when none has been fetched. */
    public static String getLocalConfig(Context context) {
        return preferences(context).getString(LOCAL_CONFIG, "");
    }

    /** A fetched value read as a whole number; the default where none was fetched or it is no number. */
    public static int getInt(Context context, String name, String key, int defaultValue) {
        try {
            // Values are kept as strings, so the number is parsed: " 42 " trims to 42, while a
            // missing key gives an empty string that fails to parse and returns defaultValue.
            return Integer.parseInt(preferences(context).getString(key, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A fetched value, empty where none was fetched. */
    public static String readConfig(String key, Context context) {
        // Differs from getString only in its fixed empty default and its explicit context.
        return preferences(context).getString(key, "");
    }
}
