/*
 * Two static float helpers for animation values.
 */
package anim;

/** Values between two ends of an animation. */
public final class PathUtils {
    private PathUtils() {
    }

    /** The value at {@code fraction / scale} of the way from {@code start} over {@code delta}. */
    public static float interpolate(float scale, float fraction, int delta, int start) {
        // Example: scale 2, fraction 1, delta 10 and start 5 give 5 + 10 * 0.5 = 10; a scale of 0
        // yields infinity or NaN.
        return start + delta * (fraction / scale);
    }

    /** {@code base} moved by {@code fraction} of the way from {@code from} to {@code to}. */
    public static float lerp(float to, float from, float fraction, float base) {
        // Adds to base, not to from: lerp(10, 4, 0.5, 1) is 6 * 0.5 + 1 = 4.
        return (to - from) * fraction + base;
    }
}
