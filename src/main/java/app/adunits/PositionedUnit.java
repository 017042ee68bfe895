/*
 * Holds the id of one ad unit, fixed once the unit is made.
 */
package app.adunits;

/** An ad unit of the server's ad order that is shown at a position of the app. */
public final class PositionedUnit {
    public final String adUnitId;

    public PositionedUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
