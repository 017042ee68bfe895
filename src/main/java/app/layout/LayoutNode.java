/*
 * Builds and walks a tree of laid-out boxes. Children are kept twice, in the children list and as
 * a chain from firstChild through next and previous, and appendChild and removeChild keep both in
 * step. Positions are relative to the parent: getBounds adds each level's x and y on the way out,
 * locate takes off each child's on the way in, and draw passes each zoomed origin down.
 */
package app.layout;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.params.Document2;
import app.params.TextElement;
import app.selection.HighlightHost;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.EditControl;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's base node of the laid-out document: its box relative to its parent, the offsets it
 * shows, its kind (0 the root, 4 a page, 5 a line, 7 a run of text), the element it shows, the
 * margins of a node that lays its children out, and its children in order.
 */
public class LayoutNode extends ElementNode {
    /**
     * x and y are stored at zoom 1; draw and acceptsClip scale them.
     */
    public int x;
    public int y;
    public int width;
    public int height;
    /**
     * start is inclusive and end is exclusive, as contains reads them.
     */
    public long start;
    public long end;
    public short type;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;
    public TextElement element;
    public LayoutNode parent;
    public LayoutNode next;
    public LayoutNode previous;
    public LayoutNode firstChild;
    public final List<LayoutNode> children = new ArrayList<>();

    public LayoutNode() {
    }

    public LayoutNode(short type) {
        this.type = type;
    }

    public LayoutNode(TextElement element) {
        this.element = element;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public void setX(int x) {
        this.x = x;
    }

    @Override
    public void setY(int y) {
        this.y = y;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** The width (axis 0) or the height (axis 1). */
    @Override
    public int getSize(byte axis) {
        return axis == 0 ? width : height;
    }

    /** The left (0), top (1), right (2) or bottom (3) margin. */
    public int getMargin(byte side) {
        return side == 0 ? leftMargin : side == 1 ? topMargin : side == 2 ? rightMargin : bottomMargin;
    }

    @Override
    public short getType() {
        return type;
    }

    @Override
    public long getStartOffset() {
        return start;
    }

    @Override
    public long getEndOffset() {
        return end;
    }

    @Override
    public TextElement getElement() {
        return element;
    }

    @Override
    public LayoutNode getParentNode() {
        return parent;
    }

    /**
     * getNextNode, getNext and nextBox all give the same sibling, and null for the last child.
     */
    @Override
    public LayoutNode getNextNode() {
        return next;
    }

    @Override
    public LayoutNode getNext() {
        return next;
    }

    @Override
    public LayoutNode getChild() {
        return firstChild;
    }

    @Override
    public long getStart() {
        return start;
    }

    @Override
    public long getEnd() {
        return end;
    }

    public void setStartOffset(long start) {
        this.start = start;
    }

    @Override
    public int getExtent(byte axis) {
        return getSize(axis);
    }

    @Override
    public LayoutNode nextBox() {
        return next;
    }

    /** The control, document and model of the root that holds this node. */
    @Override
    public EditControl getControl() {
        // Each call climbs one parent at a time until it reaches a node with no parent, which
        // answers null unless it overrides this.
        return parent != null ? parent.getControl() : null;
    }

    @Override
    public Document2 getDocument() {
        return parent != null ? parent.getDocument() : null;
    }

    @Override
    public HighlightHost getModel() {
        return parent != null ? parent.getModel() : null;
    }

    /** Whether the node's box, placed at the offset and zoomed, meets the clip. */
    public boolean acceptsClip(Rect clip, int offsetX, int offsetY, float zoom) {
        // For example, x 10, offsetX 100 and zoom 1.5 give left 115, and a width of 21 becomes
        // round(31.5) = 32. A null clip always accepts.
        int left = offsetX + Math.round(x * zoom);
        int top = offsetY + Math.round(y * zoom);
        return clip == null || Rect.intersects(clip, new Rect(left, top, left + Math.round(width * zoom), top + Math.round(height * zoom)));
    }

    public void appendChild(LayoutNode child) {
        child.parent = this;
        // The first child also becomes firstChild, and later ones link after the current last:
        // with [a, b], appending c sets b.next to c and c.previous to b.
        if (children.isEmpty()) {
            firstChild = child;
        } else {
            LayoutNode last = children.get(children.size() - 1);
            last.next = child;
            child.previous = last;
        }
        children.add(child);
    }

    public void addChild(LayoutNode child) {
        appendChild(child);
    }

    public void removeChild(LayoutNode child) {
        int index = children.indexOf(child);
        if (index < 0) {
            return;
        }
        children.remove(index);
        LayoutNode before = index > 0 ? children.get(index - 1) : null;
        // After the removal, index holds the follower: removing b from [a, b, c] gives before a
        // and after c, so a.next becomes c and c.previous becomes a.
        LayoutNode after = index < children.size() ? children.get(index) : null;
        if (before != null) {
            before.next = after;
        } else {
            firstChild = after;
        }
        if (after != null) {
            after.previous = before;
        }
        child.parent = null;
        child.next = null;
        child.previous = null;
    }

    @Override
    public boolean contains(long offset) {
        // For example, start 5 and end 9 hold 5 to 8 but not 9, and a node whose start equals its
        // end holds nothing.
        return offset >= start && offset < end;
    }

    /** The deepest node that shows the offset, or null when none does. */
    @Override
    public LayoutNode getElement(long offset) {
        // The first child that holds the offset wins, and the search descends through it. When no
        // child holds the offset the result is null, even if this node holds it.
        for (LayoutNode child : children) {
            if (child.contains(offset)) {
                LayoutNode deeper = child.getElement(offset);
                return deeper != null ? deeper : child;
            }
        }
        return null;
    }

    /** The nearest node of the kind that shows the offset (or ends at it, unless strict), or null. */
    public LayoutNode findChild(long offset, int type, boolean strict) {
        for (LayoutNode child = firstChild; child != null; child = child.next) {
            // Without strict, an offset at the very end of the last child still picks that child:
            // with children [0, 5) and [5, 9), offset 9 picks the second, while strict gives null.
            // The chosen child's answer is returned as it is, and later siblings are never looked
            // at.
            if (child.contains(offset) || !strict && offset == child.end && child.next == null) {
                return child.getType() == type ? child : child.findChild(offset, type, strict);
            }
        }
        return null;
    }

    /** The box of the offset, relative to this node's parent. */
    @Override
    public Rectangle getBounds(long offset, Rectangle rect, boolean strict) {
        // The search looks for nodes of the first child's kind, or -1 when there are no children;
        // a node with no children only adds its own x and y.
        LayoutNode child = findChild(offset, firstChild != null ? firstChild.getType() : -1, strict);
        if (child != null) {
            child.getBounds(offset, rect, strict);
        }
        // rect is not cleared, so each level adds to what deeper levels left: a run at x 4 inside
        // a line at x 10 adds up to 14.
        rect.x += x;
        rect.y += y;
        return rect;
    }

    /** The offset at the point, relative to this node, or -1. */
    @Override
    public long locate(int x, int y, boolean strict) {
        LayoutNode last = null;
        for (LayoutNode child = firstChild; child != null; child = child.next) {
            last = child;
            // A child matches when y falls within its rows; strict also needs x within its width,
            // while non-strict takes the first child that spans y.
            if (y >= child.y && y < child.y + child.height && (x >= child.x && x < child.x + child.width || !strict)) {
                return child.locate(x - child.x, y - child.y, strict);
            }
        }
        // A strict miss, or a node with no children, gives -1. Otherwise the point goes to the
        // last child: y 50, below children that end at 40, is searched in the last child.
        return strict || last == null ? -1 : last.locate(x - last.x, y - last.y, false);
    }

    @Override
    public long hitTest(int x, int y) {
        return locate(x, y, false);
    }

    /** Lays the node out within the width; returns the break state (0 when all fits). */
    public int layoutRun(LayoutContext context, LayoutConstraints constraints, int width, int flags) {
        return 0;
    }

    /** The box of the character at the offset. */
    public Rectangle getCharBounds(long offset, Rectangle rect, boolean back) {
        return getBounds(offset, rect, back);
    }

    public long xToOffset(int x, int y) {
        return locate(x, y, false);
    }

    public long hitTestOffset(int x, int y, boolean back) {
        return xToOffset(x, y);
    }

    public int getAscentOffset() {
        return 0;
    }

    public float measureSelectedWidth() {
        return 0f;
    }

    public void dispose() {
        // Children are disposed before the list is cleared, so the whole subtree lets go of its
        // links and elements.
        for (LayoutNode child : children) {
            child.dispose();
        }
        children.clear();
        firstChild = null;
        next = null;
        parent = null;
        element = null;
    }

    /** Draws the children at the origin, scaled by zoom. */
    public void draw(Canvas canvas, int originX, int originY, float zoom) {
        // For example, origin 100, x 10 and zoom 2 draw the children from 120; the base node draws
        // nothing of its own.
        int left = originX + Math.round(x * zoom);
        int top = originY + Math.round(y * zoom);
        for (LayoutNode child : children) {
            child.draw(canvas, left, top, zoom);
        }
    }
}
