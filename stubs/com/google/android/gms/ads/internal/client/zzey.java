/* Stand-in for the Google Mobile Ads SDK (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.RequestConfiguration;

/** The SDK's process-wide state: e() is the one instance, g its request configuration. */
public final class zzey {
    private static final zzey INSTANCE = new zzey();
    public RequestConfiguration g = new RequestConfiguration.Builder().build();

    public static zzey e() {
        return INSTANCE;
    }
}
