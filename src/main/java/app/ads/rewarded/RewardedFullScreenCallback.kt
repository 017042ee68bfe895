/*
 * Receives full-screen events for a rewarded ad shown by VideoAdManager and relays them to the
 * manager's load callback. Each event is logged to Crashlytics under the manager's tag. Show
 * failure and dismissal end the same way: the close is marked in AdHelper unless the manager is
 * ad-free, then the callback hears onAdClose and the manager is destroyed. Because destroy clears
 * the stored ad, a new load is needed before the next show.
 */
package app.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.bridge.BridgeHandler
import app.util3.AdHelper
import ads.AdLoadResult

class RewardedFullScreenCallback(val context: Context, val manager: VideoAdManager, val activity: Activity) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        BridgeHandler.appendAndReport(StringBuilder(), manager.tag, ":onAdShowedFullScreenContent", FirebaseCrashlytics.getInstance())
        manager.loadCallback.onAdShow(context)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        super.onAdFailedToShowFullScreenContent(error)
        val msg = manager.tag + ":onAdFailedToShowFullScreenContent:" + error.a() + " -> " + error.b
        FirebaseCrashlytics.getInstance().log(msg)
        // Pairs with the markShowing call in VideoAdManager.show, which is skipped under the same
        // isAdFree condition.
        if (!manager.isAdFree) {
            AdHelper.getInstance().markClosed(context)
        }
        manager.loadCallback.onAdClose(context)
        // Destroy runs after onAdClose, so the callback still sees the manager in its pre-destroy
        // state; afterwards isLoaded returns false.
        manager.destroy(activity)
    }

    override fun onAdDismissedFullScreenContent() {
        BridgeHandler.appendAndReport(StringBuilder(), manager.tag, ":onAdDismissedFullScreenContent", FirebaseCrashlytics.getInstance())
        if (!manager.isAdFree) {
            AdHelper.getInstance().markClosed(context)
        }
        manager.loadCallback.onAdClose(context)
        manager.destroy(activity)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        BridgeHandler.appendAndReport(StringBuilder(), manager.tag, ":onAdImpression", FirebaseCrashlytics.getInstance())
    }

    override fun onAdClicked() {
        super.onAdClicked()
        // The click is reported with the same "AM"/"RV" labels and placement id that
        // RewardedLoadCallback uses for the load result.
        manager.loadCallback.onAdClick(context, AdLoadResult("AM", "RV", manager.placementId))
        BridgeHandler.appendAndReport(StringBuilder(), manager.tag, ":onAdClicked", FirebaseCrashlytics.getInstance())
    }
}
