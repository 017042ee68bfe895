/*
 * Process-wide holder of the update check's settings. init must run before settings is read,
 * because reading the lateinit property earlier throws UninitializedPropertyAccessException.
 */
package app.upgrade

import android.util.Log

/**
 * The update check's configuration, made once: its settings, whose logger takes the errors that
 * the check meets.
 */
class UpdateConfig private constructor() {

    class Logger {
        fun log(e: Throwable) {
            // Errors go to logcat at warning level under the tag UpdateConfig.
            Log.w("UpdateConfig", e)
        }
    }

    class Settings {
        val logger = Logger()
    }

    lateinit var settings: Settings

    fun init() {
        // Later calls keep the first Settings, so calling init more than once is harmless.
        if (!::settings.isInitialized) settings = Settings()
    }

    companion object {
        private val instance = UpdateConfig()

        @JvmStatic
        fun getInstance(): UpdateConfig = instance
    }
}
