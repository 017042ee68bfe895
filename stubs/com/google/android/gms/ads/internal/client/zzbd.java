/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbde;

/** The SDK's client settings; c reads its flags. */
public final class zzbd {
    public static final zzbd d = new zzbd();
    public final Flags c = new Flags();

    /** The flag reader: no server sets a flag here, so each reads as its unset value. */
    public static final class Flags {
        public Object zzb(zzbde.Flag flag) {
            return flag.unset;
        }
    }
}
