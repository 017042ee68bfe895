/*
 * Handles the result of a rewarded-ad load started for a VideoAdManager. On success it stores the
 * ad on the manager, attaches the full-screen callback and a paid-event listener, and reports the
 * load through the manager's loadCallback. On failure it logs the error and reports an AdError2
 * through the same loadCallback.
 */
package app.ads.rewarded

import android.content.Context
import android.os.Build
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.viewmodel.AdError2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.bridge.BridgeHandler
import ads.AdLoadResult

class RewardedLoadCallback(val manager: VideoAdManager, val callback: RewardedFullScreenCallback, val context: Context) : RewardedAdLoadCallback() {
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        super.onAdLoaded(rewardedAd)
        // Immersive mode is turned on only from API level 35 upward; older devices keep the
        // default.
        if (Build.VERSION.SDK_INT >= 35) {
            rewardedAd.setImmersiveMode(true)
        }
        val mgr = manager
        // Storing the ad here is what makes VideoAdManager.isLoaded return true and lets show
        // present it.
        mgr.rewardedAd = rewardedAd
        // The full-screen callback is attached before onAdLoad is reported, so a show triggered
        // from that callback already has its events wired.
        rewardedAd.fullScreenContentCallback = callback
        val msg = BridgeHandler.appendPair(StringBuilder(), mgr.tag, ":onAdLoaded")
        FirebaseCrashlytics.getInstance().log(msg)
        val cb = mgr.loadCallback
        val ctx = context
        cb.onAdLoad(ctx, null, AdLoadResult("AM", "RV", mgr.placementId))
        val ad = mgr.rewardedAd
        if (ad != null) {
            // Reads the ad back from the manager rather than using the parameter, so no listener
            // is attached if the ad was cleared during onAdLoad.
            ad.setOnPaidEventListener(RewardedAdPaidListener(ctx, mgr))
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        val mgr = manager
        val msg = mgr.tag + ":onAdFailedToLoad:" + loadAdError.a + " -> " + loadAdError.b
        FirebaseCrashlytics.getInstance().log(msg)
        // Code 1 is passed into AdError2 as given; the message repeats the logged text with
        // "errorCode" added.
        val error = AdError2(mgr.tag + ":onAdFailedToLoad errorCode:" + loadAdError.a + " -> " + loadAdError.b, 1)
        manager.loadCallback.onAdLoadFailed(context, error)
    }
}
