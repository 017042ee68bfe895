/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.ResponseInfo;

/** A loaded banner ad; none loads here. */
public abstract class zzbsz {
    public abstract ResponseInfo getResponseInfo();
}
