/*
 * Finishes a builder by appending a number and one character; the builder keeps them. Example: "("
 * with 3 and ')' gives "(3)".
 */
package util;

/** Ends a description built piece by piece. */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    /** Appends the number and the closing character and returns the whole text. */
    public static String appendIntChar(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
