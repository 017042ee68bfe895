/*
 * A single callback: true when the SDK started, false when it failed.
 */
package app.ads.pangle

/** Hears whether the Pangle ad SDK started. */
interface InitListener {
    fun onInitResult(success: Boolean)
}
