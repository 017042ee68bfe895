/*
 * Manages one rewarded ad: load reads settings from the ad item's extras, optionally applies the
 * child-directed request configuration, and hands off to ad initialization. The loaded ad arrives
 * later through RewardedLoadCallback and is kept in rewardedAd, which drives isLoaded and show.
 * RewardedFullScreenCallback calls destroy on close or show failure, clearing rewardedAd so
 * another load is required. Fields set in load (loadCallback, adConfig, placementId) are read by
 * the callbacks.
 */
package app.ads.rewarded

import app.ads.base.AdBase
import app.ads.base.AdProvider
import app.ads.mediation.AdLoadCallbacks
import app.ads.StackTraceMapper
import app.ads.AdItem
import android.app.Activity
import android.os.Bundle
import com.google.android.gms.ads.rewarded.RewardedAd
import com.obrobex.admob.AdmobInitializer
import app.tasks.AppStartupHandler
import app.viewmodel.AdError2
import text.TextFormatter
import logging.AnalyticsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.bridge.BridgeHandler
import app.base.BaseActivity
import app.util3.AdHelper

class VideoAdManager : AdBase() {
    /**
     * Non-null only between a successful load and destroy; show and isLoaded both synchronize on
     * this instance when reading it.
     */
    @JvmField var rewardedAd: RewardedAd? = null
    @JvmField val tag: String = "AdManagerVideo"
    @JvmField var placementId: String = ""
    var childDirected: Boolean = false
    var skipInit: Boolean = false
    @JvmField var commonConfig: String? = null
    lateinit var adConfig: StackTraceMapper
    /**
     * Assigned only in load after its parameter checks pass; callbacks reading it before then
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var loadCallback: AdLoadCallbacks.Callback
    /**
     * When true, AdHelper is never told that an ad is showing or closed, either here or in
     * RewardedFullScreenCallback.
     */
    var isAdFree: Boolean = false

    @Synchronized
    override fun show(activity: BaseActivity): Boolean {
        // Returns true whenever an ad is stored and no exception is raised, and false if there is
        // no ad or showing throws.
        try {
            if (rewardedAd != null) {
                if (!isAdFree) {
                    AdHelper.getInstance().markShowing(activity)
                }
                val ctx = activity.getApplicationContext()
                val ad = rewardedAd
                if (ad != null) {
                    // The reward listener receives the application context rather than the
                    // activity.
                    ad.show(activity, RewardedInterstitialPaidListener(ctx, this))
                }
                return true
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun load(activity: Activity?, adItem: AdItem?, callback: AdProvider.LoadListener) {
        BridgeHandler.appendAndReport(StringBuilder(), tag, ":load", FirebaseCrashlytics.getInstance())
        if (activity != null && adItem != null) {
            val config = adItem.config
            if (config != null) {
                // The listener must actually be an AdLoadCallbacks.Callback; any other type throws
                // ClassCastException here and in the error path below.
                val cb = callback as AdLoadCallbacks.Callback
                loadCallback = cb
                adConfig = config

                // Missing keys fall back to false or an empty string; if there is no bundle, the
                // three fields keep values from any earlier load.
                val bundle = config.extras as Bundle?
                if (bundle != null) {
                    childDirected = bundle.getBoolean("ad_for_child")
                    commonConfig = (adConfig.extras as Bundle).getString("common_config", "")
                    skipInit = (adConfig.extras as Bundle).getBoolean("skip_init")
                }
                if (childDirected) {
                    AdsSetup.applyRequestConfiguration()
                }
                // Loading continues asynchronously through AdInitCallback once AdmobInitializer
                // finishes.
                AdmobInitializer.initialize(activity, skipInit, AdInitCallback(activity, this, cb, 1))
                return
            }
        }
        // Reached when the activity, ad item or its config is null; the activity passed to the
        // callback may itself be null.
        val error = AdError2(TextFormatter.formatPair(tag, ":Please check params is right."), 1)
        (callback as AdLoadCallbacks.Callback).onAdLoadFailed(activity, error)
    }

    @Synchronized
    override fun isLoaded(): Boolean {
        return rewardedAd != null
    }

    /**
     * The full-screen callback is detached before the reference is dropped, and any Throwable is
     * logged instead of propagating to the caller.
     */
    override fun destroy(activity: Activity) {
        try {
            val ad = rewardedAd
            if (ad != null) {
                ad.fullScreenContentCallback = null
            }
            rewardedAd = null
            val msg = tag + ":destroy"
            FirebaseCrashlytics.getInstance().log(msg)
        } catch (t: Throwable) {
            AnalyticsLogger.logException(t)
        }
    }

    override fun getDescription(): String {
        val sb = StringBuilder()
        sb.append(tag)
        sb.append('@')
        // The description is the tag, an '@', then whatever appendTail adds for the placement id.
        return AppStartupHandler.appendTail(placementId, sb)
    }
}
