/*
 * Stand-ins for the ad mediation library's format adapters (the maker's ad library, which no
 * registry serves): AdsSetup hands their class names to the library, which would create one per ad
 * entry. No ad network answers here, so none loads anything.
 */
package app.ads.rewarded

/** Banner adapter, named in the native-banner entries: its unit, its loaded banner (none here), its log tag and its common config. */
class DocxListAdapter {
    @JvmField
    var placementId: String = ""

    @JvmField
    var ad: com.google.android.gms.internal.ads.zzbsz? = null

    @JvmField
    val tag: String = "AdmobBanner"

    @JvmField
    var commonConfig: String? = null
}

/** Banner adapter, named in the banner entries. */
class InterstitialAdHelper

/** Native adapter. */
class NativeAdHelper

/** Interstitial adapter: its unit, its loaded interstitial (none loads here), its log tag and its common config. */
class ScanRunnable {
    @JvmField
    var placementId: String = ""

    @JvmField
    val tag: String = "AdmobInterstitial"

    lateinit var interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd

    @JvmField
    var commonConfig: String? = null
}

/** Rewarded video adapter. */
class FilterListener
