/*
 * Index helpers that count from the end: offset 1 is the last item, and an offset of 0 or above
 * the size throws.
 */
package util;

import java.util.List;

/**
 * List and string helpers that count from the end: an offset of 1 is the last element.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static Object elementFromEnd(List<?> list, int offset) {
        // Example: a list of 4 with offset 2 reads index 2, the second to last.
        return list.get(list.size() - offset);
    }

    public static Object getFromEnd(List<?> list, int offset) {
        return elementFromEnd(list, offset);
    }

    public static char charAtFromEnd(int offset, CharSequence text) {
        return text.charAt(text.length() - offset);
    }

    /** The text from start with trimEnd characters cut off its end: (1, 0, "abc") gives "ab". */
    public static String substringTrimming(int trimEnd, int start, String text) {
        // Throws when trimEnd is negative, when start is negative, or when start passes the length
        // minus trimEnd.
        return text.substring(start, text.length() - trimEnd);
    }

    /** Appends the text from index on to the builder and gives the whole. */
    public static String appendSubstring(int index, String text, StringBuilder builder) {
        // index may equal the text's length, which appends nothing.
        return builder.append(text.substring(index)).toString();
    }
}
