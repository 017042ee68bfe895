/*
 * A process-wide singleton that tracks one reward ad for the office viewer. loadAd(Activity)
 * starts a timeout on the main handler; onAdLoaded cancels it and records loadedTime, while
 * onLoadError cancels it, releases the holder and tells the callback. isAdReady turns down an ad
 * that is missing, unloaded or expired, releasing an expired one. loadAd(BaseActivity, AdListener)
 * shows a ready ad or, when the gate allows, an interstitial through AdController. Every step
 * shares one Handler, so each removeCallbacksAndMessages(null) cancels whatever timeout is
 * pending.
 */
package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adholders.AdHolder;
import app.ads3.AdGate;
import app.ads4.AdController;
import app.base.BaseActivity;
import app.listener.AdListener;
import app.logs.AdConfig2;
import app.viewmodel.AdError2;
import holders.ActivityHolder;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.RewardAdManager;

/**
 * The office viewer's reward ad: loads it for the reward dialog, waits for it no longer than the
 * configured time, and shows it, or the interstitial in its place, when the user takes the reward.
 */
public final class WpsAdManager {
    private static WpsAdManager instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public WpsRewardCallback.RewardResultHandler callback;
    public AdHolder adHolder;
    public long startTime;
    public long loadedTime;
    public boolean rewardShowing;
    public boolean rewardGranted;
    public RewardedAdHelper.RewardResultHandler resultHandler;

    public static synchronized WpsAdManager getInstance() {
        // The synchronized method keeps two threads from each creating an instance.
        if (instance == null) {
            instance = new WpsAdManager();
        }
        return instance;
    }

    public boolean isAdReady(Activity activity) {
        if (adHolder == null || !adHolder.isLoaded()) {
            return false;
        }
        // An ad held longer than the configured expiry is destroyed and counts as not ready: with
        // an expiry of 3600000 ms, one loaded 3700000 ms ago is released. A loadedTime of 0 skips
        // the check.
        if (loadedTime != 0 && System.currentTimeMillis() - loadedTime > AdConfig2.getRewardVideoAdLoadExpiredTime(activity)) {
            releaseAd(activity);
            return false;
        }
        return true;
    }

    /** Waits for the ad in flight: when it has not come within the request time, the load failed. */
    public void loadAd(Activity activity) {
        // Clears any earlier timeout, so only one is ever pending.
        mainHandler.removeCallbacksAndMessages(null);
        long waited = startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
        // Counts from startTime: with a request time of 10000 ms and 4000 already gone, the
        // timeout fires in 6000 ms. Past the request time it fires at once, with 0. A startTime of
        // 0 waits the full time.
        long left = Math.max(0, AdConfig2.getRewardVideoAdRequestExpiredTime(activity) - waited);
        // A timeout goes through onLoadError just as a real failure does.
        mainHandler.postDelayed(() -> onLoadError(activity, new AdError2("Timeout.", 2)), left);
    }

    /** Shows the loaded ad to the listener, or the interstitial when no reward ad is there. */
    public void loadAd(BaseActivity activity, AdListener listener) {
        if (isAdReady(activity)) {
            // With loadedTime cleared, isAdReady no longer checks this ad for expiry.
            loadedTime = 0;
            if (adHolder.show(activity)) {
                // rewardShowing and onAdShow follow only a show that reports success; a failed
                // show leaves both unchanged.
                rewardShowing = true;
                listener.onAdShow();
            }
        } else if (AdGate.canShow(activity)) {
            RewardAdManager rewardAdManager = RewardAdManager.getInstance();
            // The listener is cast to BaseActivity, so a listener of any other type throws
            // ClassCastException here.
            rewardAdManager.adObject = (BaseActivity) listener;
            AdController.getInstance().callback = new ActivityHolder(rewardAdManager, 9);
            AdController.getInstance().showAd(activity);
        }
    }

    public void onAdLoaded() {
        // The ad arrived, so the pending timeout is cancelled.
        mainHandler.removeCallbacksAndMessages(null);
        loadedTime = System.currentTimeMillis();
    }

    public void releaseAd(Activity activity) {
        if (adHolder != null) {
            adHolder.destroy(activity);
            adHolder = null;
        }
        rewardShowing = false;
        // Reset so the next loadAd waits the full request time.
        startTime = 0;
    }

    public void onLoadError(Activity activity, AdError2 error) {
        // The timeout is cancelled and the ad released before the callback runs, so the callback
        // finds no ad held.
        mainHandler.removeCallbacksAndMessages(null);
        releaseAd(activity);
        if (callback != null) {
            callback.handleRewardResult();
        }
    }
}
