/*
 * Turns an AdResultCallback result into UI-thread work for one of two ad kinds, chosen by type. It
 * builds either an AdLoadRunnable for an InterstitialAdHelper or an AppSettings runnable for a
 * VideoAdManager. Each runnable is given the boolean, the ad, the activity and the listener.
 */
package app.ads.rewarded;

import com.obrobex.admob.AdResultCallback;

import core.BaseAd;

import mediation.BannerMediation;
import mediation.VideoMediation;

import app.tasks3.AdLoadRunnable;

import android.app.Activity;

public final class AdResultDispatcher implements AdResultCallback {
    // 0 serves an InterstitialAdHelper, any other value a VideoAdManager.
    public final int type;
    public final Activity activity;
    public final BaseAd ad;
    public final BaseAd.Listener listener;

    public AdResultDispatcher(Activity activity, BaseAd ad, BaseAd.Listener listener, int type) {
        this.type = type;
        this.activity = activity;
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean z10) {
        // ad and listener are cast only here, so a type that does not match them fails with
        // ClassCastException when the result arrives, not at construction.
        switch (this.type) {
            case 0:
                this.activity.runOnUiThread(new AdLoadRunnable(z10, (InterstitialAdHelper) this.ad, this.activity, (BannerMediation.ErrorListener) this.listener));
                return;
            default:
                this.activity.runOnUiThread(new AppSettings(z10, (VideoAdManager) this.ad, this.activity, (VideoMediation.DismissListener) this.listener));
                return;
        }
    }
}
