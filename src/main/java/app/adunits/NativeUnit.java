/*
 * Holds an unchangeable id and corner code; NativeAdHelper writes the code into the extras as
 * ad_choices_position.
 */
package app.adunits;

/** A native ad unit of the server's ad order, with the corner its ad-choices mark goes to. */
public final class NativeUnit {
    public final String adUnitId;
    public final int adChoicesPosition;

    public NativeUnit(String adUnitId, int adChoicesPosition) {
        this.adUnitId = adUnitId;
        this.adChoicesPosition = adChoicesPosition;
    }
}
