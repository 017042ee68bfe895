/*
 * Holds the fully qualified class names of six helper classes and builds an ad request
 * configuration that is pushed to MobileAds. The configuration starts from an existing
 * RequestConfiguration converted back into a builder and caps content rating before being applied.
 */
package app.ads.rewarded

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.internal.client.zzey

object AdsSetup {
    val BANNER_CLASS_NAME: String = DocxListAdapter::class.java.getName()
    val INTERSTITIAL_CLASS_NAME: String = InterstitialAdHelper::class.java.getName()
    val NATIVE_CLASS_NAME: String = NativeAdHelper::class.java.getName()
    val APP_OPEN_CLASS_NAME: String = ScanRunnable::class.java.getName()
    val REWARDED_CLASS_NAME: String = VideoAdManager::class.java.getName()
    val VIDEO_CLASS_NAME: String = FilterListener::class.java.getName()

    fun applyRequestConfiguration() {
        val builder: RequestConfiguration.Builder = zzey.e().g.toBuilder()
        builder.c(1)
        // Limits the ad content rating to "G"
        builder.setMaxAdContentRating("G")
        val config = builder.build()
        // MobileAds applies this configuration globally to later ad requests, so
        // VideoAdManager.load calls this before starting ad initialization.
        MobileAds.setRequestConfiguration(config)
    }
}
