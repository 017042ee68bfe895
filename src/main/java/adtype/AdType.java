/*
 * Holds constants only; the private constructor keeps the class from being instantiated.
 */
package adtype;

/** Ad kinds that the ad list names beside the formats of app.pgads.PgAdFormat. */
public final class AdType {
    /** An ad unit of a partner account. */
    public static final String ACCOUNT = "account";

    private AdType() {
    }
}
