/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads.nonagon.signalgeneration;

/** A started signal webview. */
public final class zzbk {
}
