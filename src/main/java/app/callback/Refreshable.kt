/*
 * One call that makes the implementer show its content again.
 */
package app.callback

/** A view or screen that can show its content anew. */
interface Refreshable {
    fun refresh()
}
