/* Stand-in for the Google Mobile Ads SDK (not served): only the members this app calls. No ad ever fills. */
package com.google.android.gms.ads;

/** An error code (a) and its message (b). */
public class AdError {
    public final int a;
    public final String b;

    public AdError(int code, String message) {
        this.a = code;
        this.b = message;
    }

    public int a() {
        return a;
    }

    /**
     * The SDK's toString gives a JSON object instead.
     */
    @Override
    public String toString() {
        return a + ": " + b;
    }
}
