/*
 * Runs a timer thread that starts in the constructor, so the timeout counts from construction. If
 * its single-count latch is not released in time, it invokes zza() on the advertising-ID client
 * and records that in timedOut. The client is held weakly, so a client that has already been
 * collected gets no call.
 */
package app.adid;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Calls zza() on the client if the latch is not counted down within the timeout.
 */
@VisibleForTesting
public final class AdIdWatchdog extends Thread {
    public final WeakReference<AdvertisingIdClient> clientRef;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean timedOut;

    public AdIdWatchdog(AdvertisingIdClient client, long timeoutMillis) {
        // A weak reference means this running thread alone does not keep the client reachable.
        this.clientRef = new WeakReference(client);
        this.timeoutMillis = timeoutMillis;
        this.latch = new CountDownLatch(1);
        this.timedOut = false;
        this.start();
    }

    @Override
    public void run() {
        try {
            // await returns true only when countDown() was called before the deadline. A false
            // result, meaning the time ran out, falls through to the lookup below.
            if (this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) return;
        } catch (InterruptedException e) {
            // An interrupt during the wait leads to the same zza() call as a timeout.
            AdvertisingIdClient client = this.clientRef.get();
            if (client != null) {
                client.zza();
                this.timedOut = true;
                return;
            }
        }

        AdvertisingIdClient client = this.clientRef.get();
        if (client != null) {
            client.zza();
            this.timedOut = true;
        }
    }
}
