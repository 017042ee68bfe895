/*
 * Interface whose implementers can return a caller frame, or null.
 */
package app.reflect

interface CallerFrame {

    fun getCallerFrame(): CallerFrame?

}
