/*
 * Clamps a label to 127 characters. A 200-character label keeps its first 127 characters, and a
 * shorter label comes back unchanged.
 */
package z0;

/** Trace section names: the platform takes at most 127 characters. */
public final class TraceUtils {
    private TraceUtils() {
    }

    public static String sectionName(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
