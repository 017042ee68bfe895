/*
 * Holds one global Application; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.prefs

import android.app.Application

object ApplicationHolder {

    lateinit var application: Application
}
