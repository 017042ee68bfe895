/*
 * A fun interface, so Kotlin callers can pass a lambda that takes the activity.
 */
package upgrade

import word.office.pelrevik.document.docx.reader.MainActivity

/** Hears that the update prompt's update is done, with the home screen that offered it. */
fun interface UpgradeCallback {
    fun onUpgraded(activity: MainActivity)
}
