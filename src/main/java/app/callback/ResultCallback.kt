/*
 * A one-call callback for a boolean answer, such as the one from DetailAdapter.checkUpdate.
 */
package app.callback

/** Takes the yes or no that a check answers. */
interface ResultCallback {
    fun onResult(result: Boolean)
}
