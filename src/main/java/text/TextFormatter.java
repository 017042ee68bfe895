/*
 * Static concatenation helpers: some join plain parts, others first pass parts through
 * StringDecoder.decode, which hands them back as given. decodeBoth and the four-string format both
 * end in the four-argument concat, and append ends in appendDecoded, so a change there changes all
 * of them. Nothing is cached or shared between calls.
 */
package text;

import debug.DebugLogger;
import strings.StringDecoder;

/** The string building that the app's callers share: numbered names, labels and messages. */
public final class TextFormatter {

    private TextFormatter() {
    }

    /** A page number and a suffix: "3.jpeg". */
    public static String concat(int number, String suffix) {
        // Java string concatenation: concat(3, ".jpeg") gives "3.jpeg", and a null suffix gives
        // "3null".
        return number + suffix;
    }

    /** A count and a suffix, for the selection counters. */
    public static String join(int number, String suffix) {
        return number + suffix;
    }

    /** Two hidden strings, each with its key, one after the other. */
    public static String concat(String first, String firstKey, String second, String secondKey) {
        // Each part goes through decode with its own key, then the two results join in order,
        // first before second.
        return StringDecoder.decode(first, firstKey) + StringDecoder.decode(second, secondKey);
    }

    /** A value followed by a hidden string. */
    public static String concat(String value, String encoded, String key) {
        return value + StringDecoder.decode(encoded, key);
    }

    /** Appends two parts to the builder and returns the whole: a folder, a separator, a name. */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        // The builder is changed in place, and its whole text, including anything it held before,
        // is returned.
        return builder.append(first).append(second).toString();
    }

    public static String decodeBoth(String first, String firstKey, String second, String secondKey) {
        return concat(first, firstKey, second, secondKey);
    }

    public static String format(String first, String firstKey, String second, String secondKey) {
        return concat(first, firstKey, second, secondKey);
    }

    /** Appends a hidden string and then a value to the builder. */
    public static StringBuilder appendDecoded(String encoded, String key, String value, StringBuilder builder) {
        // Returns the same builder, so the caller can go on appending.
        return builder.append(StringDecoder.decode(encoded, key)).append(value);
    }

    public static StringBuilder append(String encoded, String key, String value, StringBuilder builder) {
        return appendDecoded(encoded, key, value, builder);
    }

    /** A message and its details: "Missing required properties: filename". */
    public static String format(String message, CharSequence details) {
        // A null details prints as "null", since string concatenation converts it.
        return message + details;
    }

    /** A message with two numbers, for the caller to go on appending. */
    public static StringBuilder format(String first, int a, String second, int b, String third) {
        // Example: ("Page ", 2, " of ", 5, "") builds "Page 2 of 5"; each call starts a new
        // builder.
        return new StringBuilder(first).append(a).append(second).append(b).append(third);
    }

    /** A tag and a message: "VideoAd:Please check params is right.". */
    public static String formatPair(String tag, String message) {
        return tag + message;
    }

    /** Logs two hidden strings, each with its key, as one debug line. */
    public static void logEvent(String first, String firstKey, String second, String secondKey) {
        // Builds the joined text with concat first, then hands one string to DebugLogger.log.
        DebugLogger.log(concat(first, firstKey, second, secondKey));
    }

    public static void log(Throwable throwable) {
        // Prints to standard error; a null throwable throws NullPointerException here.
        throwable.printStackTrace();
    }
}
