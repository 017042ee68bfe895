/*
 * Each id names its own private SharedPreferences file, opened from the application context.
 */
package events

import android.content.Context
import android.content.SharedPreferences
import word.office.pelrevik.document.docx.reader.ReaderApplication

/** Keeps named flags, each store under its own id. */
object EventLogger {
    @JvmStatic
    fun getInstance(id: String): SharedPreferences =
        ReaderApplication.getAppContext().getSharedPreferences(id, Context.MODE_PRIVATE)

    @JvmStatic
    fun putFlag(store: SharedPreferences, key: String, value: Boolean) {
        // apply returns at once and writes to disk in the background.
        store.edit().putBoolean(key, value).apply()
    }
}
