/*
 * Finishes a built string; the builder passed in is changed in place and keeps the appended part.
 */
package text;

import strings.StringDecoder;

/** Ends a string that is built from hidden parts. */
public final class StringChain {
    private StringChain() {
    }

    /** Appends a hidden part to the builder and returns the whole. */
    public static String appendAndBuild(StringBuilder builder, String encoded, String key) {
        return builder.append(StringDecoder.decode(encoded, key)).toString();
    }
}
