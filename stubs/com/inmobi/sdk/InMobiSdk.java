/* Stand-in for the InMobi SDK (not served): only the members this app calls; it does no ad work. */
package com.inmobi.sdk;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static void b() {
    }
}
