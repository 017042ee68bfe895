/*
 * An immutable holder of one unit id.
 */
package app.adunits;

/** A plain ad unit of the server's ad order, with nothing but its id. */
public final class BasicAdUnit {
    public final String adUnitId;

    public BasicAdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
