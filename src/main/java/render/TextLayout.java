/*
 * A line node, built with type code 5, that searches its children for the element of a given type
 * that covers an offset.
 */
package render;

import app.layout.ElementNode;
import app.layout.LayoutNode;

/**
 * A laid-out line of text: its runs, the paragraph it belongs to and the container (a text box or
 * a table cell) that holds it, if any.
 */
public class TextLayout extends LayoutNode {
    public LayoutNode layout;
    public ElementNode container;

    public TextLayout() {
        super((short) 5);
    }

    /** The node of the kind at the offset within the line, or null. */
    public ElementNode findElement(long offset, int type, boolean exact) {
        // Scans the children in order and returns the first match, so when two children of one
        // type overlap, the earlier one wins.
        for (ElementNode child : children) {
            if (child.contains(offset) && child.getType() == type) {
                return child;
            }
        }
        return null;
    }
}
