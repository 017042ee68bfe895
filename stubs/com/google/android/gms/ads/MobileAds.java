/* Stand-in for the Google Mobile Ads SDK (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.zzey;

public final class MobileAds {
    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        zzey.e().g = configuration;
    }
}
