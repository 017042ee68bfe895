/*
 * The message can be null, so an implementer has to handle a request that failed without any text.
 */
package callbacks

/** Hears an error that a request ends with, as its message. */
interface ErrorCallback {
    fun onError(message: String?)
}
