/*
 * Creates one process-wide PreferencesManager over the private "m_ps" SharedPreferences file on
 * the first getInstance call. Double-checked locking on the volatile instance means concurrent
 * first calls build it only once.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

class PreferencesManager private constructor() {

    lateinit var preferences: SharedPreferences

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    class Provider {

        fun getInstance(context: Context): PreferencesManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        val manager = PreferencesManager()
                        // The application context is used, so the singleton holds no activity.
                        // Contexts passed to later calls are ignored.
                        manager.preferences =
                                context.applicationContext.getSharedPreferences("m_ps", Context.MODE_PRIVATE)
                        // preferences is set before the instance is published, so readers of
                        // instance never see it uninitialised.
                        instance = manager
                    }
                }
            }
            return instance!!
        }
    }

    companion object {
        val PROVIDER = Provider()
        @Volatile
        var instance: PreferencesManager? = null
    }

}
