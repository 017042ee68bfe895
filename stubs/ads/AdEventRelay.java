/* Stand-in for a Google Mobile Ads SDK internal (not served): only the members this app calls. No ad ever fills. */
package ads;

import com.google.android.gms.ads.internal.client.zzbk;

/** Relays an ad request's events to the listener of its source. */
public final class AdEventRelay {
    public final Source source = new Source();

    public static final class Source {
        public zzbk listener;
    }
}
