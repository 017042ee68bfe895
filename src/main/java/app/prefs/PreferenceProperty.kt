/*
 * Backs a Kotlin property with a SharedPreferences entry. The key comes from the property name and
 * keyPrefix. The getter or putter is chosen from the runtime type of the default or of the new
 * value. Int, Long, Float, Boolean, String and Set are supported; any other type fails with
 * IllegalStateException.
 */
package app.prefs

import android.content.SharedPreferences
import app.property.PropertyDelegate
import kotlin.reflect.KProperty
import text.ListIndexHelper

class PreferenceProperty<T>(
    private val preferences: SharedPreferences,
    private val defaultValue: T,
    private val keyPrefix: String
) : PropertyDelegate<Any?, T> {

    fun keyFor(property: KProperty<*>): String {
        return ListIndexHelper.concat(property.name, keyPrefix)
    }

    fun readValue(thisRef: Any?, property: KProperty<*>): T {
        val key = keyFor(property)
        // The branch is chosen from defaultValue, not from the stored data, so a null default
        // matches no type and errors.
        @Suppress("UNCHECKED_CAST")
        return when (defaultValue) {
            is Int -> preferences.getInt(key, defaultValue)
            is Long -> preferences.getLong(key, defaultValue)
            is Float -> preferences.getFloat(key, defaultValue)
            is Boolean -> preferences.getBoolean(key, defaultValue)
            is String -> preferences.getString(key, defaultValue)
            is Set<*> -> @Suppress("UNCHECKED_CAST")
                // Elements are assumed to be strings through an unchecked cast.
                preferences.getStringSet(key, defaultValue as Set<String>)
            else -> error("Unsupported type")
        } as T
    }

    fun writeValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val key = keyFor(property)
        val editor = preferences.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, value.map { item -> item.toString() }.toHashSet())
            else -> error("Unsupported type")
        }
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        editor.apply()
    }
}
