/*
 * Declares every accessor and query a node answers, all abstract, and LayoutNode fills them from
 * its fields. Positions are in the parent's coordinates, and offsets are the document positions a
 * node spans.
 */
package app.layout;

import app.params.Document2;
import app.params.TextElement;
import app.selection.HighlightHost;

import com.google.android.spw.system.EditControl;

import com.google.android.spw.java.awt.Rectangle;

/**
 * What a caller reads of a node of the laid-out document, whatever its kind; {@link LayoutNode}
 * holds the tree and its box.
 */
public abstract class ElementNode {
    public abstract int getX();

    public abstract int getY();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract short getType();

    public abstract long getStartOffset();

    public abstract long getEndOffset();

    public abstract LayoutNode getParentNode();

    /**
     * In LayoutNode, getNextNode, getNext and nextBox all give the following sibling.
     */
    public abstract LayoutNode getNextNode();

    public abstract LayoutNode getNext();

    public abstract LayoutNode getChild();

    public abstract TextElement getElement();

    /**
     * This overload searches the children for a node, unlike the plain getElement, which gives the
     * element shown.
     */
    public abstract LayoutNode getElement(long offset);

    public abstract boolean contains(long offset);

    /**
     * In LayoutNode, axis 0 gives the width and any other value the height; getExtent gives the
     * same.
     */
    public abstract int getSize(byte axis);

    public abstract Rectangle getBounds(long offset, Rectangle rect, boolean strict);

    public abstract long hitTest(int x, int y);

    public abstract long locate(int x, int y, boolean strict);

    public abstract long getStart();

    public abstract long getEnd();

    public abstract int getExtent(byte axis);

    public abstract LayoutNode nextBox();

    public abstract void setX(int x);

    public abstract void setY(int y);

    public abstract EditControl getControl();

    public abstract Document2 getDocument();

    public abstract HighlightHost getModel();
}
