/*
 * Static list helpers.
 */
package app.common;

import java.util.List;

/** List helpers. */
public final class TextFormatter {
    private TextFormatter() {
    }

    /** The element that stands fromEnd places from the end: 1 is the last. */
    public static Object elementAt(List<?> list, int fromEnd) {
        // For a list of size 3, fromEnd 3 reads index 0; fromEnd 0, or fromEnd above the size,
        // throws.
        return list.get(list.size() - fromEnd);
    }
}
