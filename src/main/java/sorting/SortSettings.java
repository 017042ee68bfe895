/*
 * Holds one static, mutable setting, so any code that changes prefixLength changes it for every
 * later reader.
 */
package sorting;

/** How files whose names begin with a fixed-length stamp are ordered. */
public final class SortSettings {
    /** Length of the stamp that begins such a name (a yyyyMMdd date). */
    public static int prefixLength = 8;

    private SortSettings() {
    }
}
