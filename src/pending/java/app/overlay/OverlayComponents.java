/*
 * Groups ten references, nine of ad library types and one ScheduledFuture, into a single object
 * whose fields cannot be reassigned, so they can be passed around and read as one unit.
 */
package app.overlay;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.overlay.zzad;
import com.google.android.gms.ads.internal.overlay.zzr;
import com.google.android.gms.internal.ads.zzbiv;
import com.google.android.gms.internal.ads.zzbix;
import com.google.android.gms.internal.ads.zzbtj;
import com.google.android.gms.internal.ads.zzcfg;
import com.google.android.gms.internal.ads.zzcwl;
import com.google.android.gms.internal.ads.zzded;

import java.util.concurrent.ScheduledFuture;

public final class OverlayComponents {
    public final zza adClient;
    public final zzr overlayListener;
    public final zzcfg webView;
    public final zzbiv adLoader;
    public final zzbix adRenderer;
    public final zzad overlayDelegate;
    public final zzcwl adContainer;
    public final zzded requestHandler;
    public final zzbtj adPlayer;
    public final ScheduledFuture timeoutFuture;

    /**
     * Stores each argument as given and in matching order, with no null checks, so any field may
     * be null; the future is neither started nor cancelled here.
     */
    public OverlayComponents(zza adClient, zzr overlayListener, zzcfg webView, zzbiv adLoader, zzbix adRenderer, zzad overlayDelegate, zzcwl adContainer, zzded requestHandler, zzbtj adPlayer, ScheduledFuture timeoutFuture) {
        this.adClient = adClient;
        this.overlayListener = overlayListener;
        this.webView = webView;
        this.adLoader = adLoader;
        this.adRenderer = adRenderer;
        this.overlayDelegate = overlayDelegate;
        this.adContainer = adContainer;
        this.requestHandler = requestHandler;
        this.adPlayer = adPlayer;
        this.timeoutFuture = timeoutFuture;
    }
}
