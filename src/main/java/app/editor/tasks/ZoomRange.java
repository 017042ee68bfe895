/*
 * Inclusive scale range; while min and max keep their initial -1, contains accepts only -1.
 */
package app.editor.tasks;

public final class ZoomRange {
    public static float DEFAULT_SCALE = 1.5f;
    public float min = -1f;
    public float max = -1f;

    public final boolean contains(float scale) {
        return scale >= min && scale <= max;
    }
}
