/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads.internal;

import android.util.Log;

/** The SDK's services; D is the one instance and h its error reporter. */
public final class zzv {
    public static final zzv D = new zzv();
    public final Reporter h = new Reporter();

    /** Reports an exception that a named SDK step met; here it goes to the log. */
    public static final class Reporter {
        public void zzw(Throwable exception, String step) {
            Log.w("Ads", step, exception);
        }
    }
}
