/*
 * Declares a single onDismissed callback for implementers.
 */
package app.tabs

interface ReleasableCallback {
    fun onDismissed()
}
