package format;

import strings.StringDecoder;

/** Appends a hidden string, then a value, to a builder. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static void appendDecoded(String encoded, String key, String value, StringBuilder builder) {
        builder.append(StringDecoder.decode(encoded, key)).append(value);
    }

    public static void append(String encoded, String key, String value, StringBuilder builder) {
        appendDecoded(encoded, key, value, builder);
    }
}
