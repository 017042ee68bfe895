/* Stand-in for the InMobi SDK (not served): only the members this app calls; it does no ad work. */
package com.inmobi.ads;

/** A native ad. None ever loads here. */
public class InMobiNative {
    /**
     * Does nothing here, unlike InMobi's, which reports the click and opens the landing page.
     */
    public void reportAdClickAndOpenLandingPage() {
    }
}
