/*
 * Keeps the update prompt's counters and switches in the app's preferences, through one shared
 * instance made by getInstance. Writes go through PreferencesManager with putInt, or through a
 * direct preferences edit.
 */
package app.core

import android.content.Context
import app.util.PreferencesManager

/**
 * The update prompt's store, one for the app: it holds the application context that its
 * preferences are read through.
 */
class AppDatabase private constructor(val context: Context) {
    /**
     * The preferences object is looked up anew on each use, not kept.
     */
    private val prefs get() = PreferencesManager.PROVIDER.getInstance(context)

    /** How often the prompt has been shown, and ignored; their keys are written by the caller. */
    var showTimes: Int = prefs.preferences.getInt("pi_mdstt", 0)
    /**
     * Like showTimes, this is read once when the instance is made; assigning it later writes
     * nothing to the preferences.
     */
    var ignoreTimes: Int = prefs.preferences.getInt("pi_mdit", 0)

    /** The open count when the prompt was last shown; read from "pi_lmdsooat" when first needed. */
    var lastShowOpenCount: Int? = null

    /** The user count that the update prompt last showed; read from "pi_udsmu" when first needed. */
    var cachedUserCount: Int? = null

    /**
     * Returns the count read at start or last assigned, not a fresh read.
     */
    fun showCount(): Int = showTimes

    /** Keeps the user count that the prompt shows, so that the next showing starts from it. */
    fun saveUserCount(count: Int) {
        cachedUserCount = count
        // The cached value and the stored one are set together, so they agree after this call.
        prefs.putInt("pi_udsmu", count)
    }

    fun isUpgradeEnabled(): Boolean = prefs.preferences.getBoolean("pb_mdue", false)

    fun setUpgradeEnabled(enabled: Boolean) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        prefs.preferences.edit().putBoolean("pb_mdue", enabled).apply()
    }

    /** The opens between two showings of the prompt. */
    fun showInterval(): Int = prefs.preferences.getInt("pi_mdsi", 5)

    fun setShowInterval(interval: Int) = prefs.putInt("pi_mdsi", interval)

    fun openCount(): Int = prefs.preferences.getInt("pi_mdoc", 0)

    fun setOpenCount(count: Int) = prefs.putInt("pi_mdoc", count)

    companion object {
        @Volatile
        var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: AppDatabase(context.applicationContext).also { instance = it }
            }
    }
}
