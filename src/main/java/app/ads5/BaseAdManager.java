/*
 * Loads a unit's ad one load at a time and tracks how it ended. requestLoad calls loadAd only when
 * no load is running and no ad is cached. loadAd passes the billing and unit checks, marks the
 * load as started and gives a fresh ad view the unit's requests; a listener routes success or
 * failure to onFinished. show works only while loaded is set and the view still holds an ad.
 */
package app.ads5;

import adbase.ConfigStore;
import adhelper.AdViewBase;
import android.app.Activity;
import app.adlistener.AdLoadListener;
import app.ads2.AdEventListener;
import app.viewmodel.AdError2;
import ads.AdLoadResult;
import com.google.ads.ADRequestList;
import debug.DebugLogger;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;

/**
 * Base of the full-screen ad units (the interstitial, the preview ad, the rewarded ad): each unit
 * gives, as every ad unit does, its tag, its request list, whether it is on, whether it may load now
 * and whether its interval still runs, and the ad that loads the list; the base loads it once at a
 * time and keeps how the load ended.
 */
public abstract class BaseAdManager extends ConfigStore {
    /**
     * True from loadAd until onFinished or finishLoading clears it; requestLoad does nothing while
     * it is set.
     */
    public boolean loading;
    public boolean loaded;
    public boolean adShowing;
    public long loadStartTime;
    /**
     * Kept after a successful load, so it hears later loads too, but dropped after a failure.
     */
    public AdLoadListener loadListener;
    public AdViewBase adView;

    public BaseAdManager() {
        super(0);
    }

    public abstract AdViewBase createAdView(Activity activity);

    public final boolean isBusy() {
        return loading;
    }

    public final boolean isAdCached(Activity activity) {
        // Asks the view rather than loaded, so it can be true before onFinished has run.
        return adView != null && adView.isLoaded();
    }

    public final boolean isAdLoaded(Activity activity) {
        return loaded && isAdCached(activity);
    }

    public final boolean isAdReady(Activity activity) {
        return isAdLoaded(activity) && !isBlocked(activity);
    }

    /** Loads when nothing is loading and no ad waits. */
    public final void requestLoad(Activity activity) {
        if (!loading && !isAdCached(activity)) {
            loadAd(activity);
        }
    }

    public final void loadAd(Activity activity) {
        // A paying user loads no ad.
        if (BillingConfigImpl.INSTANCE.isEntranceEnabled() || !isEnabled(activity) || !isAllowed(activity)) {
            DebugLogger.log();
            return;
        }
        loading = true;
        loaded = false;
        loadStartTime = System.currentTimeMillis();
        ADRequestList requests = new ADRequestList(new AdEventListener() {
            @Override
            public void onAdLoaded(AdLoadResult result) {
                onFinished(true);
            }

            @Override
            public void onAdFailed(AdError2 err) {
                DebugLogger.log();
                onFinished(false);
            }
        });
        requests.addAll(getAdRequests(activity));
        // Each load replaces adView, so an ad held by the old view no longer counts for isAdCached
        // or show.
        adView = createAdView(activity);
        adView.load(activity, requests);
    }

    /** Shows the loaded ad; the answer is whether one showed. */
    public final boolean show(Activity activity) {
        if (!isAdLoaded(activity)) {
            return false;
        }
        // adShowing keeps whatever the view reports, and nothing in this class clears it.
        adShowing = adView.show(activity);
        return adShowing;
    }

    public final void finishLoading() {
        loading = false;
    }

    private void onFinished(boolean success) {
        loaded = success;
        finishLoading();
        AdLoadListener listener = loadListener;
        if (listener != null) {
            listener.onLoadResult(success);
        }
        if (!success) {
            // After a failure the caller must set loadListener again to hear the next load; after
            // a success it stays in place.
            loadListener = null;
        }
        loadStartTime = 0L;
    }
}
