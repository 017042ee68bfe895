/*
 * Keeps one slide's content in public fields that drawing code fills and reads; type separates a
 * slide from a master, and masterIndexes lists the masters laid under it.
 */
package slide;

import app.shader.PaintSlot;
import app.shape.BaseShape;

import java.util.ArrayList;
import java.util.List;

/**
 * A slide of a slide show, or one of its masters: its shapes in drawing order, its background,
 * its number and the masters drawn under it. Type 2 is a slide (all its shapes are drawn); on a
 * master only the placeholders' kinds are.
 */
public class FontManager {
    public final List<BaseShape> shapes = new ArrayList<>();
    public int type = 2;
    public int pageNumber;
    public PaintSlot background;
    /** The numbers of the masters drawn under the slide, in order. */
    public int[] masterIndexes = new int[0];
    public String label;

    /**
     * A plain list lookup, so an index outside the list throws.
     */
    public BaseShape getShape(int index) {
        return shapes.get(index);
    }

    public String getLabel() {
        return label;
    }
}
