/*
 * A lazily created singleton interstitial manager that is always enabled, requests nothing and
 * loads through an AdViewImpl bound to it.
 */
package app.ads4;

import android.app.Activity;

import java.util.ArrayList;

import adhelper.AdViewBase;
import app.ads.AdItem;
import app.ads5.BaseAdManager;
import app.adviews.AdViewImpl;

/**
 * The second interstitial unit, which {@link AdController} shows when neither its own ad nor {@link LoadTask}'s is ready.
 * The code names no unit for it, so its request list is empty and a load ends in no fill.
 */
public final class SecondaryAdController extends BaseAdManager {

    private static SecondaryAdController instance;

    /**
     * synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized SecondaryAdController getInstance() {
        if (instance == null) {
            instance = new SecondaryAdController();
        }
        return instance;
    }

    @Override
    public String getTag() {
        return "SecondaryAdController";
    }

    @Override
    public boolean isEnabled(Activity activity) {
        return true;
    }

    @Override
    public ArrayList<AdItem> getAdRequests(Activity activity) {
        // A new empty list on every call, so the ad view is handed nothing to request.
        return new ArrayList<>();
    }

    @Override
    public AdViewBase createAdView(Activity activity) {
        // Each call builds a new view, which loadAd stores in adView in place of the previous one.
        return new AdViewImpl(this, activity);
    }
}
