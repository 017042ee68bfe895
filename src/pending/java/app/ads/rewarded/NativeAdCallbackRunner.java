/*
 * Relays an ad result to the UI thread. onResult builds a RewardedShowRunnable from the boolean,
 * the DocxListAdapter, the activity and the ErrorListener and passes it to runOnUiThread.
 */
package app.ads.rewarded;

import com.obrobex.admob.AdResultCallback;

import mediation.BannerMediation;

import app.tasks3.RewardedShowRunnable;

import android.app.Activity;

public final class NativeAdCallbackRunner implements AdResultCallback {
    public final Activity activity;
    public final DocxListAdapter ad;
    public final BannerMediation.ErrorListener callback;

    public NativeAdCallbackRunner(Activity activity, DocxListAdapter docxListAdapter, BannerMediation.ErrorListener errorListener) {
        this.activity = activity;
        this.ad = docxListAdapter;
        this.callback = errorListener;
    }

    @Override
    public final void onResult(boolean z10) {
        // Each result gets its own runnable, and because the fields are final every call uses the
        // same ad, activity and callback.
        this.activity.runOnUiThread(new RewardedShowRunnable(z10, this.ad, this.activity, this.callback));
    }
}
