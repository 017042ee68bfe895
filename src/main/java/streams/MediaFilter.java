/*
 * Copies a stream through a fixed buffer until the input ends, and owns and closes only the
 * output.
 */
package streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream helpers for copying media and documents. */
public final class MediaFilter {
    private MediaFilter() {
    }

    /** Copies all of input into output and closes output; returns the number of bytes copied. */
    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        long total = 0;
        // try-with-resources closes the output even when a read or write throws; the input stays
        // open for the caller to close.
        try (OutputStream out = output) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                total += read;
            }
        }
        return total;
    }
}
