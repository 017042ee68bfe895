/*
 * An immutable holder of one banner unit id.
 */
package app.adunits;

/** A banner ad unit of the server's ad order. */
public final class BannerUnit {
    public final String adUnitId;

    public BannerUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
