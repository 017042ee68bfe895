/*
 * Plain concatenation with no separator added, so the first part must already end with one.
 */
package text;

/** Joins a folder and a file name into a path. */
public final class ListIndexHelper {

    private ListIndexHelper() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
