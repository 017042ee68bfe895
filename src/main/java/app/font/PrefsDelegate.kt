/*
 * Property delegate that stores a value in SharedPreferences under a key built from the property's
 * name.
 */
package app.font

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PrefsDelegate<T>(val prefs: SharedPreferences) : ReadWriteProperty<Any?, T> {
    /**
     * The key is the property name with "138" appended, so pdfEditorRecentFonts becomes
     * pdfEditorRecentFonts138.
     */
    fun keyOf(property: KProperty<*>): String = property.name + "138"

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        prefs.getString(keyOf(property), "") as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val key = keyOf(property)
        val editor = prefs.edit()
        // Only a String or a Set is accepted; Set elements are stored as their toString values.
        // Any other type throws before anything is written.
        when (value) {
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toHashSet())
            else -> throw IllegalStateException("Unsupported type")
        }
        // apply writes the change asynchronously.
        editor.apply()
    }
}
