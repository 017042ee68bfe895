package util;

import java.util.List;

/**
 * List helpers that count from the end: an offset of 1 is the last element.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static Object elementFromEnd(List<?> list, int offset) {
        return list.get(list.size() - offset);
    }

    public static Object getFromEnd(List<?> list, int offset) {
        return elementFromEnd(list, offset);
    }
}
