/*
 * Holds one host object, fixed at construction and typed only as Object.
 */
package helpers;

/** The screen that an interstitial ad was loaded for, which hears how the load went. */
public final class AdHelper {
    public final Object host;

    public AdHelper(Object host) {
        this.host = host;
    }
}
