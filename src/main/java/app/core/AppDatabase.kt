package app.core

import android.content.Context

/**
 * The update prompt's store, one for the app: it holds the application context that its
 * preferences are read through.
 */
class AppDatabase private constructor(val context: Context) {

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: AppDatabase(context.applicationContext).also { instance = it }
            }
    }
}
