/*
 * Forwards paid-ad revenue events for an interstitial to PaidEventReporter.report. Each event's
 * AdValue is paired with the Context and with the placementId, tag and commonConfig held by the
 * ScanRunnable. The ScanRunnable's fields are read when the event fires, not when the listener is
 * built.
 */
package app.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialPaidListener implements OnPaidEventListener {
    public final Context context;
    public final ScanRunnable ad;

    public InterstitialPaidListener(ScanRunnable scanRunnable, Context context) {
        this.context = context;
        this.ad = scanRunnable;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        ScanRunnable scanRunnable = this.ad;
        String placementId = scanRunnable.placementId;
        InterstitialAd interstitialAd = scanRunnable.interstitialAd;
        ResponseInfo responseInfo;
        String adapterName;
        // adapterName is null when the ScanRunnable holds no interstitial or the interstitial has
        // no ResponseInfo, and report is then called with null.
        if (interstitialAd != null && (responseInfo = interstitialAd.getResponseInfo()) != null) {
            adapterName = responseInfo.a();
        } else {
            adapterName = null;
        }
        com.obrobex.admob.PaidEventReporter.report(this.context, adValue, placementId, adapterName, scanRunnable.tag, scanRunnable.commonConfig);
    }
}
