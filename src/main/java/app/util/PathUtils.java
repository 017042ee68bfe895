/*
 * concat joins the parts in order with no separator, so callers supply the slashes: concat("a/",
 * "b") gives a/b, and no parts gives an empty string.
 */
package app.util;

/** Builds paths from their parts. */
public final class PathUtils {
    private PathUtils() {
    }

    public static String concat(String... parts) {
        StringBuilder path = new StringBuilder();
        for (String part : parts) {
            path.append(part);
        }
        return path.toString();
    }
}
