/*
 * Two global switches, both false until set; the class can't be instantiated.
 */
package app.core;

/** The debug switches of the office engine's text runs: tracing on, and in full. */
public final class DebugFlags {
    public static boolean enabled;
    public static boolean verbose;

    private DebugFlags() {
    }
}
