package strings;

/**
 * The app's hidden strings pass through here. The strings reach this build in the clear, so
 * decode hands its input back unchanged and decodes nothing.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String encoded, String key) {
        return encoded;
    }

    /** Short form of {@link #decode(String, String)} that the Kotlin callers use. */
    public static String c(String encoded, String key) {
        return encoded;
    }
}
