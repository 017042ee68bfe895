/*
 * The base of the shape tree. Transform and visibility state live in fields here, while each
 * subclass reports its own kind and box through getType and getBounds.
 */
package app.shape;

import app.outline.ShapeOutline;

import com.google.android.spw.java.awt.Rectangle;

/**
 * Any shape of a drawing or slide: its kind (0 a picture, 1 a text box, 2 or 4 an auto shape, 5 a
 * drawing with its own renderer, 6 a table, 7 a group, 8 a frame), its finer kind, its box, its
 * turn and mirroring, and whether it is hidden.
 */
public abstract class BaseShape extends ShapeOutline {
    public float rotation;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public boolean hidden;
    /** Set when a group's shapes are not drawn, though the group is. */
    public boolean hideChildren;
    public int subType;

    /**
     * Subclasses return either a fixed kind or a stored one: GroupShape returns 7, FrameShape
     * returns 8, and DrawingShape returns its type field.
     */
    public abstract short getType();

    public abstract Rectangle getBounds();

    public float getRotation() {
        return rotation;
    }

    public int getSubType() {
        return subType;
    }

    public boolean isHidden() {
        return hidden;
    }
}
