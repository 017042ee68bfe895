/*
 * Builds one debug line from two encoded strings, each decoded with its own key. The no-argument
 * overload writes nothing.
 */
package app.log;

import debug.DebugLogger;
import strings.StringDecoder;

/** Writes a debug line made of two hidden strings, each given with its key. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log() {
    }

    public static void log(String first, String firstKey, String second, String secondKey) {
        // The two decoded parts are joined in order, first then second, with nothing between.
        DebugLogger.log(StringDecoder.decode(first, firstKey) + StringDecoder.decode(second, secondKey));
    }
}
