/*
 * A lazily created singleton interstitial manager whose request list is always empty and whose ad
 * view is an AdViewImpl bound to it.
 */
package app.ads4;

import android.app.Activity;

import java.util.ArrayList;

import adhelper.AdViewBase;
import app.ads.AdItem;
import app.ads5.BaseAdManager;
import app.adviews.AdViewImpl;

/**
 * The first interstitial unit that {@link AdController} shows when its own ad is not ready.
 * The code names no unit for it, so its request list is empty and a load ends in no fill.
 */
public final class LoadTask extends BaseAdManager {

    private static LoadTask instance;

    /**
     * synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized LoadTask getInstance() {
        if (instance == null) {
            instance = new LoadTask();
        }
        return instance;
    }

    @Override
    public String getTag() {
        return "LoadTask";
    }

    @Override
    public boolean isEnabled(Activity activity) {
        // Always on, so whether it loads depends on the billing and isAllowed checks in loadAd.
        return true;
    }

    @Override
    public ArrayList<AdItem> getAdRequests(Activity activity) {
        // A new empty list on every call, so the ad view is handed nothing to request.
        return new ArrayList<>();
    }

    @Override
    public AdViewBase createAdView(Activity activity) {
        return new AdViewImpl(this, activity);
    }
}
