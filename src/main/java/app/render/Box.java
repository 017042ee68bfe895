/*
 * Holds a table cell's layout state as plain fields that the table layout writes through setters
 * and reads back. The two merge setters keep the flags consistent: each recomputes mergeStart from
 * merged and continued, so the order of setSpanning and setContinued does not matter. Border
 * setters record only whether each side is dashed; colours arrive through their own setters.
 */
package app.render;

import app.layout.LayoutNode;
import app.params.TextElement;

/**
 * A table cell of the laid-out document (kind 11): its column index, its padding, its fill and
 * four borders, and how it takes part in a vertical merge. A merged cell that starts the merge
 * waits for the last row's bottom before its height is known; the cells that continue it are not
 * drawn and add no height to their rows.
 */
public final class Box extends LayoutNode {
    private short index;
    public boolean merged;
    public boolean continued;
    public boolean mergeStart;
    /**
     * The row the cell belonged to when setStartPos ran; it stays that row even if the cell's
     * parent changes later.
     */
    public LayoutNode owner;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int fillColor = -1;
    public int leftColor;
    public int topColor;
    public int rightColor;
    public int bottomColor;
    public boolean leftDashed;
    public boolean topDashed;
    public boolean rightDashed;
    public boolean bottomDashed;

    public Box(TextElement element) {
        this.element = element;
    }

    @Override
    public short getType() {
        return 11;
    }

    /** Starts the cell at the offset, in the row that holds it now. */
    public void setStartPos(long start) {
        this.start = start;
        this.owner = parent;
    }

    public short getIndex() {
        return index;
    }

    public void setIndex(short index) {
        this.index = index;
    }

    public void setContinued(boolean continued) {
        this.continued = continued;
        // Recomputed here and in setSpanning: for example, setSpanning(true) then
        // setContinued(true) leaves mergeStart false and isHeightIgnored true, the same result as
        // the reverse order.
        mergeStart = merged && !continued;
    }

    public void setSpanning(boolean spanning) {
        this.merged = spanning;
        mergeStart = spanning && !continued;
    }

    public boolean hasDeferredHeight() {
        return mergeStart;
    }

    public boolean isHeightIgnored() {
        return merged && continued;
    }

    public void setBackground(int color) {
        fillColor = color;
    }

    /** A border's line kind: 0 none, 1 single, 2 or more a broken line. */
    public void setBorderLeft(int kind) {
        // Kinds 0 and 1 clear the flag; 2 and above, such as 3, set it. The other three sides
        // follow the same rule.
        leftDashed = kind > 1;
    }

    public void setBorderTop(int kind) {
        topDashed = kind > 1;
    }

    public void setBorderRight(int kind) {
        rightDashed = kind > 1;
    }

    public void setBorderBottom(int kind) {
        bottomDashed = kind > 1;
    }

    public void setBorderLeftColor(int color) {
        leftColor = color;
    }

    public void setBorderTopColor(int color) {
        topColor = color;
    }

    public void setBorderRightColor(int color) {
        rightColor = color;
    }

    public void setBorderBottomColor(int color) {
        bottomColor = color;
    }

    /** Whether no cell follows this one in its row. */
    public boolean isLastCell() {
        return next == null;
    }
}
