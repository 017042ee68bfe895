/*
 * One method, called with the Exception that ended the work.
 */
package app.failures

/** Hears that a piece of work failed. */
interface FailureListener {
    fun onError(e: Exception)
}
