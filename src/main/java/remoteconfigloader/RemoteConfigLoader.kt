/*
 * Holds a failure hook that only logs a warning, and a single-method callback that can be written
 * as a Kotlin or Java lambda.
 */
package remoteconfigloader

import android.util.Log

/** The app's load of its remote settings: where a failed fetch is told, and who hears that the settings are ready. */
object RemoteConfigLoader {
    @JvmStatic
    fun reportFetchFailure() {
        Log.w("RemoteConfigLoader", "remote settings could not be fetched; the defaults stay")
    }

    /** Hears the fetched settings, or null when the fetch failed. */
    fun interface Callback {
        fun onConfigReady(config: Any?)
    }
}
