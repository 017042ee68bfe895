/*
 * Helpers that hand each encoded string and its key to StringDecoder.decode, then join the results
 * with plain values. The result is either one debug line under a fixed tag or a returned event
 * string.
 */
package logging;

import android.util.Log;

import strings.StringDecoder;

/** The debug lines and event names that the screens build from their hidden strings. */
public final class LogUtil {

    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    /** Logs two hidden strings, each with its key, as one debug line. */
    public static void info(String first, String firstKey, String second, String secondKey) {
        Log.d(TAG, StringDecoder.decode(first, firstKey) + StringDecoder.decode(second, secondKey));
    }

    /**
     * Gives the same output as info.
     */
    public static void write(String first, String firstKey, String second, String secondKey) {
        info(first, firstKey, second, secondKey);
    }

    /** Finishes the builder with a hidden string and a value: an event's parameter. */
    public static String format(String encoded, String key, String value, StringBuilder builder) {
        // Appends to the caller's builder, so the builder's earlier content leads the result, and
        // the builder keeps the appended text afterwards.
        return builder.append(StringDecoder.decode(encoded, key)).append(value).toString();
    }

    /** An event name for a numbered step: the step, the separator and the name. */
    public static String buildEvent(String separator, String key, String step, String name) {
        // The step comes first and the name last. For example, step "2", a decoded separator S and
        // the name "open" give "2" + S + "open".
        return step + StringDecoder.decode(separator, key) + name;
    }
}
