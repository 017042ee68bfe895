/*
 * Converts the saved language into the form that the platform's per-app locale setting reads.
 */
package storage

import android.content.Context
import app.util.LocaleUtils

/** The app's stored language, as language tags for the platform: the language chosen in the app, none for "default". */
object AppLocalesStorageHelper {
    @JvmStatic
    fun readLocales(context: Context): String {
        val saved = LocaleUtils.getSavedLanguage(context) ?: ""
        // Underscores become hyphens, so "pt_BR" gives "pt-BR"; a missing value and "default" both
        // give the empty string.
        return if (saved == "default") "" else saved.replace('_', '-')
    }
}
