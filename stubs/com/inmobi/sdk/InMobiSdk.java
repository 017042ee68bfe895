/* Stand-in for the InMobi SDK (not served): only the members this app calls; it does no ad work. */
package com.inmobi.sdk;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static void b() {
    }

    /** Starts the SDK for an account; the SDK is not in this build, so the start always fails. */
    public static void c(SdkInitializationListener listener, String accountId) {
        listener.onInitializationComplete(new Error("InMobi is not available"));
    }
}
