/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.internal.ads;

/** The SDK's flags: zzkf turns on retrying the signal webview's start, zzkg caps its retries. */
public final class zzbde {
    public static final Flag zzkf = new Flag(Boolean.FALSE);
    public static final Flag zzkg = new Flag(0);

    private zzbde() {
    }

    /** One flag, with the value it reads as while unset. */
    public static final class Flag {
        public final Object unset;

        Flag(Object unset) {
            this.unset = unset;
        }
    }
}
