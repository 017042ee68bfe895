/*
 * An immutable holder of one position key string.
 */
package app.adunits;

/** Where in the app an ad unit shows; the key goes into the unit's extras as its position. */
public final class AdPosition {
    public final String key;

    public AdPosition(String key) {
        this.key = key;
    }
}
