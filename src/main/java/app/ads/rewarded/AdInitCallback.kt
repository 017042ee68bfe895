/*
 * Runs after the ad SDK starts: records the manager's unit id as its placement id and loads a
 * rewarded ad for that unit.
 */
package app.ads.rewarded

import android.app.Activity
import app.ads.mediation.AdLoadCallbacks
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.obrobex.admob.AdmobInitializer

/**
 * Once the SDK has started, asks for the ad that the manager was given (kind 1: the rewarded ad of
 * VideoAdManager); its load callback hands the ad, or the failure, to the manager's callback.
 */
class AdInitCallback(
    @JvmField val activity: Activity,
    @JvmField val manager: VideoAdManager,
    @JvmField val callback: AdLoadCallbacks.Callback,
    @JvmField val kind: Int
) : AdmobInitializer.Callback {
    override fun onInitialized() {
        // Set before the load starts, so the id is already in place when any load callback runs.
        manager.placementId = manager.adConfig.id
        val fullScreen = RewardedFullScreenCallback(activity, manager, activity)
        // The request is a default one with no extras, and RewardedLoadCallback gets the
        // fullscreen callback built just above.
        RewardedAd.load(activity, manager.adConfig.id, AdRequest.Builder().build(), RewardedLoadCallback(manager, fullScreen, activity))
    }
}
