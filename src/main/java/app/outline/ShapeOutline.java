/*
 * A base that any shape can extend to carry an optional outline line and an optional fill. A null
 * field means that part is absent.
 */
package app.outline;

import app.shader.PaintSlot;

/** What every shape may carry round its box: the line drawn round it and the paint that fills it. */
public abstract class ShapeOutline {
    /** The line round the shape, or null for none. */
    public Line stroke;
    /** The paint that fills the box, or null for none. */
    public PaintSlot fill;

    /**
     * A stroke counts as enabled whenever a line object is set; its width is not checked.
     */
    public boolean isStrokeEnabled() {
        return stroke != null;
    }

    /** A line: its width and its paint. */
    public static class Line {
        /**
         * Both line fields are public and have no defaults, so callers set them directly.
         */
        public float width;
        public PaintSlot slot;

        public float getWidth() {
            return width;
        }

        public PaintSlot getSlot() {
            return slot;
        }
    }
}
