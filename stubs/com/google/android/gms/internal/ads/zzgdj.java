/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.internal.ads;

/** Hears a future's end: zza its failure, zzb its result. */
public interface zzgdj<T> {
    void zza(Throwable failure);

    void zzb(T result);
}
