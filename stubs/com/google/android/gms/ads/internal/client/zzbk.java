/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

/** The listener an ad request reports to; zze(code) is its load failure. */
public interface zzbk {
    void zze(int errorCode) throws RemoteException;
}
