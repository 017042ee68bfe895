/*
 * Holds child shapes and their shared offset. getType returns 7 unless a subclass overrides it.
 */
package app.shape;

import com.google.android.spw.java.awt.Rectangle;

/** Shapes drawn together, offset from the group's box. */
public class GroupShape extends BaseShape {
    public final Rectangle bounds = new Rectangle();
    public int offsetX;
    public int offsetY;
    /**
     * Starts empty rather than null, so callers can iterate without a check until the field is
     * reassigned.
     */
    public BaseShape[] children = new BaseShape[0];

    public BaseShape[] getChildren() {
        return children;
    }

    @Override
    public short getType() {
        return 7;
    }

    @Override
    public Rectangle getBounds() {
        return bounds;
    }
}
