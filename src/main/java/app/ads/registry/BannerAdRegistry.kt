/*
 * Holds banner callbacks in a static list that callers add to and remove from directly.
 */
package app.ads.registry

import app.ads.callback.BannerAdCallback

/** The screens waiting for the shared banner; loading it lets each of them show it in its slot. */
object BannerAdRegistry {
    @JvmField
    val listeners = ArrayList<BannerAdCallback>()

    @JvmStatic
    fun loadBanner() {
        // Iterates over a copy, so a callback that changes listeners during showAd causes no
        // ConcurrentModificationException.
        for (listener in listeners.toList()) listener.showAd()
    }
}
