/*
 * Gives each subclass its own private preferences file, named from the runtime class name plus
 * kind and opened lazily on first use.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import word.office.pelrevik.document.docx.reader.ReaderApplication

/**
 * A group of the app's settings, kept in a preference file of the class's own name; kind tells
 * apart groups that one class keeps.
 */
open class BaseHelper(val kind: Int = 0) {
    val preferences: Lazy<SharedPreferences> = lazy {
        // javaClass is the runtime subclass, so a class UserPrefs with kind 2 uses the file
        // UserPrefs2.
        ReaderApplication.getInstance().getSharedPreferences(javaClass.simpleName + kind, Context.MODE_PRIVATE)
    }
}
