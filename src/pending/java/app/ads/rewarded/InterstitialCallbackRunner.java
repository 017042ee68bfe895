/*
 * Moves an ad result onto the activity's UI thread. It builds a DetailAdapter from the boolean,
 * the ScanRunnable, the activity and the BannerAdHolder and hands it to runOnUiThread.
 */
package app.ads.rewarded;

import com.obrobex.admob.AdResultCallback;

import mediation.InterstitialMediation;

import android.app.Activity;

public final class InterstitialCallbackRunner implements AdResultCallback {
    public final Activity activity;
    public final ScanRunnable ad;
    public final InterstitialMediation.BannerAdHolder listener;

    public InterstitialCallbackRunner(Activity activity, ScanRunnable scanRunnable, InterstitialMediation.BannerAdHolder bannerAdHolder) {
        this.activity = activity;
        this.ad = scanRunnable;
        this.listener = bannerAdHolder;
    }

    @Override
    public final void onResult(boolean z10) {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        this.activity.runOnUiThread(new DetailAdapter(z10, this.ad, this.activity, this.listener));
    }
}
