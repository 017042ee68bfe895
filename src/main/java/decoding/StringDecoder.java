/*
 * A class that cannot be instantiated, with one static pass-through for entry names.
 */
package decoding;

/**
 * The app's hidden names of entries pass through here. They reach this build in the clear, so
 * entryName hands its input back unchanged and decodes nothing.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    /**
     * key is never read; a null encoded comes back as null.
     */
    public static String entryName(String encoded, String key) {
        return encoded;
    }
}
