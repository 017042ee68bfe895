/*
 * Holds the string keys of the s source's banner and native formats as constants only.
 */
package app.sads;

/** The formats of the "s" ad source, which the ad order names with the plain tag "s". */
public final class SAdFormat {
    public static final String BANNER = "s-b";
    public static final String NATIVE = "s-n";

    private SAdFormat() {
    }
}
