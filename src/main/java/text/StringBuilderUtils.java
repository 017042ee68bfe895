/*
 * Wraps making a StringBuilder and a last append through the pass-through decoder.
 */
package text;

import strings.StringDecoder;

/** Builder helpers for the app's hidden strings. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends a hidden string and returns the whole text. */
    public static String appendDecodedAndBuild(StringBuilder builder, String encoded, String key) {
        // Appends to the given builder in place, so the builder keeps the added text after the
        // call.
        return builder.append(StringDecoder.decode(encoded, key)).toString();
    }
}
