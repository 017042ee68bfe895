/*
 * Binds Kotlin properties to one SharedPreferences file. A subclass declares a property with by
 * boolean(...), int(...) or long(...), and each read or write of it goes through
 * PreferenceProperty to the model's preferences. The file is opened from the application context
 * on first access, so a model can be built early, but the application must exist before the first
 * read.
 */
package preference

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import word.office.pelrevik.document.docx.reader.ReaderApplication

/**
 * Settings kept in one preferences file of the app, each one a property delegated to the file by
 * [boolean], [int] or [long].
 */
open class PreferenceModel(val preferencesName: String) {
    /**
     * Opened once per model on first use; the file name is fixed by the constructor argument.
     */
    val preferences: SharedPreferences by lazy {
        ReaderApplication.getAppContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    }
}

/**
 * One generic delegate for every value type: read and write are SharedPreferences accessor lambdas
 * that are supplied by boolean, int or long.
 */
private class PreferenceProperty<T>(
    private val key: String,
    private val read: SharedPreferences.(String) -> T,
    private val write: SharedPreferences.Editor.(String, T) -> Unit,
) : ReadWriteProperty<PreferenceModel, T> {
    /**
     * Reads the file on every access, so a value written to the same key through another model
     * shows on the next read.
     */
    override fun getValue(thisRef: PreferenceModel, property: KProperty<*>): T =
        thisRef.preferences.read(key.ifEmpty { property.name })

    override fun setValue(thisRef: PreferenceModel, property: KProperty<*>, value: T) {
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // caller never waits for storage.
        thisRef.preferences.edit().apply { write(key.ifEmpty { property.name }, value) }.apply()
    }
}

/** A stored flag; false until set. An empty key stores it under the property's name. */
fun boolean(key: String, default: Boolean = false): ReadWriteProperty<PreferenceModel, Boolean> =
    PreferenceProperty(key, { getBoolean(it, default) }, { k, v -> putBoolean(k, v) })

/** A stored number; 0 until set. An empty key stores it under the property's name. */
fun int(key: String, default: Int = 0): ReadWriteProperty<PreferenceModel, Int> =
    PreferenceProperty(key, { getInt(it, default) }, { k, v -> putInt(k, v) })

/** A stored time or count; 0 until set. An empty key stores it under the property's name. */
fun long(key: String, default: Long = 0L): ReadWriteProperty<PreferenceModel, Long> =
    PreferenceProperty(key, { getLong(it, default) }, { k, v -> putLong(k, v) })
