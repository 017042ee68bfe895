package app.layout;

/**
 * A node that lays its children out, such as a paragraph, with the margin above it.
 */
public class LayoutNode extends ElementNode {
    public int topMargin;

    public LayoutNode(short type) {
        super(type);
    }
}
