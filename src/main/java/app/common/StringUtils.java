/*
 * Static text helpers: toText turns null into "" and anything else into its toString().
 */
package app.common;

/** Text helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The text of a value, "" for none. */
    public static String toText(CharSequence value) {
        return value == null ? "" : value.toString();
    }
}
