/*
 * Implemented by waiting screens; BannerAdRegistry.loadBanner calls showAd on each one it holds.
 */
package app.ads.callback

/** A screen with a banner slot: told when it may show the banner, or that there is none for it. */
interface BannerAdCallback {
    fun showAd()

    fun onNothing()

    fun onVisibilityChanged(flag: Boolean)
}
