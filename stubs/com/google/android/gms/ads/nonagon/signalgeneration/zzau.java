/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads.nonagon.signalgeneration;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** The signal generator: its webview start's retry count (D), whether a start succeeded (C), its reporter (k). */
public final class zzau {
    public final AtomicInteger D = new AtomicInteger();
    public final AtomicBoolean C = new AtomicBoolean();
    public Object k;

    /** Starts the signal webview again; there is no webview to start here. */
    public void J0() {
    }
}
