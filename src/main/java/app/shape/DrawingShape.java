/*
 * Stores a floating drawing's placement as plain fields. getType and getBounds return the stored
 * type and box, where groups return fixed kinds.
 */
package app.shape;

import com.google.android.spw.java.awt.Rectangle;

/**
 * A floating drawing of a document: its kind, its box and turn, and the rule that places it on
 * the page. Horizontally and vertically, a mode of 1 places it at a fraction (in thousandths) of
 * its anchor; otherwise its origin aligns it to the anchor (the margin, the page, the inside or
 * outside edge, the cell).
 */
public class DrawingShape extends ShapeConfig {
    public short type;
    /**
     * Starts as an empty Rectangle, so getBounds is non-null until the field is reassigned.
     */
    public Rectangle bounds = new Rectangle();
    /** The group the drawing belongs to, or null. */
    public FloatingGroup group;
    public int wrapperId;
    public int shapeKind;
    public short widthMode;
    public int positionMode;
    public boolean wordWrap;
    public byte hMode;
    public byte hAnchor;
    public byte hOrigin;
    /**
     * When hMode is 1, a value of 250 places the drawing a quarter of the way across its anchor.
     */
    public int hFactor;
    public byte vMode;
    public byte vAnchor;
    public byte vOrigin;
    /**
     * With vMode 1, 500 places it halfway down its anchor.
     */
    public int vFactor;

    @Override
    public short getType() {
        return type;
    }

    @Override
    public Rectangle getBounds() {
        return bounds;
    }
}
