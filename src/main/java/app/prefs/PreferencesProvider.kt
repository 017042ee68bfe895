/*
 * Opens a private SharedPreferences file named by source.first through ApplicationHolder. That
 * holder must be set before invoke runs, and each call looks the file up again.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.functions.NullaryFunction
import pdf.reader.helpers.PaneAwareProvider

class PreferencesProvider(
    private val source: PaneAwareProvider
) : NullaryFunction<SharedPreferences> {

    override fun invoke(): SharedPreferences {
        return ApplicationHolder.application
            .getSharedPreferences(source.first as String, Context.MODE_PRIVATE)
    }
}
