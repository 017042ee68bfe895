/*
 * Invoking it does nothing, whatever kind it is made with.
 */
package app.analytics

/** The answer to a message that the bridge sent to the Dart side; the action's message (kind 2) needs none. */
class ResultHandler(@Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
