/*
 * Relays an ad result to the UI thread. onResult builds a NativeShowRunnable from the boolean, the
 * FilterListener, the activity and the BannerAdHolder and passes it to runOnUiThread.
 */
package app.ads.rewarded;

import com.obrobex.admob.AdResultCallback;

import mediation.InterstitialMediation;

import app.tasks3.NativeShowRunnable;

import android.app.Activity;

public final class NativeCallbackRunner implements AdResultCallback {
    public final Activity activity;
    public final FilterListener ad;
    public final InterstitialMediation.BannerAdHolder listener;

    public NativeCallbackRunner(Activity activity, FilterListener filterListener, InterstitialMediation.BannerAdHolder bannerAdHolder) {
        this.activity = activity;
        this.ad = filterListener;
        this.listener = bannerAdHolder;
    }

    @Override
    public final void onResult(boolean z10) {
        // The boolean is passed through as given; this class adds no check of its own before the
        // runnable is scheduled.
        this.activity.runOnUiThread(new NativeShowRunnable(z10, this.ad, this.activity, this.listener));
    }
}
