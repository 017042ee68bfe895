/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads.internal.util;

/** The SDK's utility holder; b is its shared instance. */
public final class zze {
    public static final zze b = new zze();

    private zze() {
    }
}
