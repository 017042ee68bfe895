/*
 * Passes an ad result to the UI thread. onResult wraps the boolean, the BreakSpan, the activity
 * and the AppOpenAdHolder in a BannerShowRunnable and runs it through runOnUiThread.
 */
package app.ads.rewarded;

import com.obrobex.admob.AdResultCallback;

import mediation.NativeMediation;

import app.tasks3.BannerShowRunnable;

import android.app.Activity;

public final class BannerCallbackRunner implements AdResultCallback {
    public final Activity activity;
    public final BreakSpan ad;
    public final NativeMediation.AppOpenAdHolder listener;

    public BannerCallbackRunner(Activity activity, BreakSpan breakSpan, NativeMediation.AppOpenAdHolder appOpenAdHolder) {
        this.activity = activity;
        this.ad = breakSpan;
        this.listener = appOpenAdHolder;
    }

    @Override
    public final void onResult(boolean z10) {
        // A new runnable is made for each result, so repeated calls each schedule their own run.
        this.activity.runOnUiThread(new BannerShowRunnable(z10, this.ad, this.activity, this.listener));
    }
}
