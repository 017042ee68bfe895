/*
 * Joins three strings in order; a null argument appears as the text null.
 */
package format;

public final class StringConcat {

    private StringConcat() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
