/*
 * Holds only string constants naming the ad formats; the private constructor keeps anyone from
 * making an instance.
 */
package app.pgads;

/** The ad formats that the ad list names (its pg-* entries): each ad request carries one as its flavor. */
public final class PgAdFormat {
    public static final String BANNER = "banner";
    public static final String INTERSTITIAL = "interstitial";
    public static final String NATIVE = "native";
    public static final String NATIVE_BANNER = "native_banner";
    public static final String OPEN = "open";
    public static final String VIDEO = "video";

    private PgAdFormat() {
    }
}
