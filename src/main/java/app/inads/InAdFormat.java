/*
 * Holds only string constants and has a private constructor, so it serves as a set of names and
 * never as an object.
 */
package app.inads;

/** The InMobi ad formats an ad entry can name, as the ad order's tags write them ("in-i", "in_m-i-…"). */
public final class InAdFormat {
    public static final String BANNER = "in-b";
    public static final String NATIVE_BANNER = "in-nb";
    public static final String INTERSTITIAL = "in-i";
    public static final String NATIVE = "in-n";
    public static final String VIDEO = "in-v";

    private InAdFormat() {
    }
}
