/*
 * Plain concatenation of three parts in order; a null part appears as the text "null".
 */
package textutil;

/**
 * Joins the text before an edit, the edited text and the text after it into one anchor string.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static String joinAnchored(String before, String middle, String after) {
        return before + middle + after;
    }
}
