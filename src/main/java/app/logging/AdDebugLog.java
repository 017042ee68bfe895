/*
 * Gives the ad code a log call that takes no arguments and has no effect.
 */
package app.logging;

/**
 * The ad lifecycle's log points whose messages the build left out: each call marks a step and
 * writes nothing, like {@code debug.DebugLogger.log()}.
 */
public final class AdDebugLog {
    private AdDebugLog() {
    }

    public static void log() {
    }
}
