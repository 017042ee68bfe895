/* Stand-in for the Google Mobile Ads SDK (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.ResponseInfo;

/** An interstitial ad; none loads here. */
public abstract class InterstitialAd {
    public abstract ResponseInfo getResponseInfo();
}
