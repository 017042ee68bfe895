/* Stand-in for the InMobi SDK (not served): only the members this app calls; it does no ad work. */
package com.inmobi.unifiedId;

/** The SDK's unified id service; with no SDK it fetches nothing. */
public final class InMobiUnifiedIdService {
    private InMobiUnifiedIdService() {
    }

    public static void a() {
    }

    public static void b(InMobiUnifiedIdInterface listener) {
    }
}
