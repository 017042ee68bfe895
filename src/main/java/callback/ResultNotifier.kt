/*
 * A namespace for the nested Listener only; its one method takes a boolean result.
 */
package callback

/** Tells how a shown full-screen ad ended; AdManager hands a [Listener] to the interstitial it shows. */
interface ResultNotifier {
    interface Listener {
        fun onResult(toggleState: Boolean)
    }
}
