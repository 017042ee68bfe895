/*
 * A plain holder for one table cell's geometry, fill, four border styles and text. Every field is
 * public and stays null until it is assigned.
 */
package shape;

import app.shader.PaintSlot;
import app.state.SelectionState;

import com.google.android.spw.java.awt.a_2;

/** A cell of a slide's table: its box, fill, four border lines and text. */
public class TableCell {
    public a_2 cellBounds;
    public PaintSlot fill;
    public SelectionState leftBorder;
    public SelectionState topBorder;
    public SelectionState rightBorder;
    public SelectionState bottomBorder;
    /**
     * The cell's text is held in a FileStore, the same text shape type that slides use for their
     * text.
     */
    public FileStore textShape;

    public a_2 getCellBounds() {
        return cellBounds;
    }

    public PaintSlot getFill() {
        return fill;
    }

    public SelectionState getLeftBorder() {
        return leftBorder;
    }

    public SelectionState getTopBorder() {
        return topBorder;
    }

    public SelectionState getRightBorder() {
        return rightBorder;
    }

    public SelectionState getBottomBorder() {
        return bottomBorder;
    }

    public FileStore getTextShape() {
        return textShape;
    }
}
