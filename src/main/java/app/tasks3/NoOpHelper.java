/*
 * Holds one static method that takes no arguments and does nothing.
 */
package app.tasks3;

public final class NoOpHelper {
    public static void noOp() {}
}
