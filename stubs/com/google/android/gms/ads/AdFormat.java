/* Stand-in for the Google Mobile Ads SDK (not served): the ad formats that the app names. */
package com.google.android.gms.ads;

public enum AdFormat {
    /**
     * The SDK also has INTERSTITIAL, REWARDED, NATIVE and APP_OPEN_AD.
     */
    BANNER
}
