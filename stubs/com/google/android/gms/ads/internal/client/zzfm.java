/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads.internal.client;

/** Holds the listener (a) of one ad request. */
public class zzfm {
    public zzbk a;
}
