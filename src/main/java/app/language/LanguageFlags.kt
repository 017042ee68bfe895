/*
 * Caches the flag in a volatile field. The Context overloads read the preferences once and keep
 * the answer, and every later read uses that cached value. isMatched and checkLanguage give the
 * same answer as isEnabled with a Context.
 */
package app.language

import android.app.Activity
import android.content.Context

/**
 * The app's experiment flag, which the Flutter side (through Callback) and the billing and ad screens
 * read: kept in the preferences under "pb_flag".
 */
object LanguageFlags {
    /** Answers the values that the app's Dart side asks for by key. */
    interface Callback {
        fun getValue(context: Context?, key: String): String?
    }

    private const val PREFS = "language_flags"
    private const val KEY = "pb_flag"

    /**
     * null means the flag has not been read yet, so isEnabled without a Context answers false
     * until a Context read fills it.
     */
    @Volatile
    private var enabled: Boolean? = null

    /** The flag as last read or set in this process. */
    @JvmStatic
    fun isEnabled(): Boolean = enabled ?: false

    /**
     * The first call reads the preferences with false as the default; later calls use the cached
     * value, so a later change to the preferences is not seen.
     */
    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        enabled ?: context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false).also { enabled = it }

    /** The install is in the flag's group. */
    @JvmStatic
    fun isMatched(context: Context): Boolean = isEnabled(context)

    @JvmStatic
    fun checkLanguage(activity: Activity): Boolean = isEnabled(activity)
}
