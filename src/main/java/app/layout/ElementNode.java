package app.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the laid-out document: its box relative to its parent, the offsets it shows, its kind
 * (0 the root, 4 a page, 5 a line, 7 a run of text) and its children in order.
 */
public class ElementNode {
    public int x;
    public int y;
    public int width;
    public int height;
    public long start;
    public long end;
    public final short type;
    public ElementNode parent;
    public ElementNode next;
    public final List<ElementNode> children = new ArrayList<>();

    public ElementNode(short type) {
        this.type = type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public short getType() {
        return type;
    }

    public long getStartOffset() {
        return start;
    }

    public long getEndOffset() {
        return end;
    }

    public ElementNode getParentNode() {
        return parent;
    }

    public ElementNode getNextNode() {
        return next;
    }

    public void appendChild(ElementNode child) {
        child.parent = this;
        if (!children.isEmpty()) {
            children.get(children.size() - 1).next = child;
        }
        children.add(child);
    }

    public boolean contains(long offset) {
        return offset >= start && offset < end;
    }

    /** The deepest node that shows the offset, or null when none does. */
    public ElementNode getElement(long offset) {
        for (ElementNode child : children) {
            if (child.contains(offset)) {
                ElementNode deeper = child.getElement(offset);
                return deeper != null ? deeper : child;
            }
        }
        return null;
    }
}
