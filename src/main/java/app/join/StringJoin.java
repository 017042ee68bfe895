/*
 * A null argument joins as the text "null", as Java string concatenation gives it.
 */
package app.join;

/** Joins two strings into one. */
public final class StringJoin {
    private StringJoin() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
