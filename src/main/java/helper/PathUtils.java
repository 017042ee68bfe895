/*
 * Appends a decoded part and then a number to a builder owned by the caller, returning nothing;
 * strings.StringDecoder does the decoding.
 */
package helper;

import strings.StringDecoder;

/** Builds strings from hidden parts and numbers. */
public final class PathUtils {
    private PathUtils() {
    }

    /** Appends a hidden part, then the number, to the builder. */
    public static void appendDecodedWithInt(int value, String encoded, String key, StringBuilder builder) {
        // value is appended in decimal after the decoded text.
        builder.append(StringDecoder.decode(encoded, key)).append(value);
    }
}
