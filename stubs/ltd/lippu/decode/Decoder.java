package ltd.lippu.decode;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the native decoder of the ltd.lippu library, which no registry serves: it reads
 * what the update server sends. The stand-in server in stubs/fileserver serves the update files
 * as UTF-8 JSON, so decoding hands the bytes back as that text.
 */
public final class Decoder {
    /** Whether the decoder's library is loaded; this one needs no native library. */
    public static boolean isLoaded = true;

    private Decoder() {
    }

    public static String decodeStringServer(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
