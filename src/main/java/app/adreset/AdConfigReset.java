/*
 * Two static methods with empty bodies, so calls to reset or resetConfig change no state.
 */
package app.adreset;

/**
 * The ad code's log points whose messages the build left out: each call marks a step of an ad
 * flow and writes nothing, like {@code debug.DebugLogger.log()}.
 */
public final class AdConfigReset {
    private AdConfigReset() {
    }

    public static void reset() {
    }

    public static void resetConfig() {
    }
}
