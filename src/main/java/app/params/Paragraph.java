/*
 * Keeps its leaves in an ElementList so that getLeafAt can binary-search them. The text is the
 * leaves joined together. Every append goes through appendLeaf, which calls the handleEvent hook
 * after the leaf is stored.
 */
package app.params;

/**
 * A paragraph: its text leaves in order and the paragraph attributes.
 */
public class Paragraph extends ElementBase {
    public final ElementList leaves = new ElementList(4);

    @Override
    public short getType() {
        return 1;
    }

    public void appendLeaf(TextLeaf leaf) {
        // Leaves must arrive in offset order for getLeafAt's search to hold.
        leaves.add(leaf);
        handleEvent(leaf);
    }

    public void appendChild(TextLeaf leaf) {
        appendLeaf(leaf);
    }

    /** Called for each leaf that joins the paragraph. */
    public void handleEvent(TextLeaf leaf) {
    }

    public TextElement getChild(int index) {
        return leaves.get(index);
    }

    public TextElement cellAt(int index) {
        return leaves.get(index);
    }

    public TextElement getLeafAt(long offset) {
        return leaves.getByOffset(offset);
    }

    public TextElement lookup(long offset) {
        return getLeafAt(offset);
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < leaves.count; i++) {
            // Leaves are joined with nothing between them, so the paragraph mark comes only from
            // the last leaf's text.
            sb.append(leaves.items[i].getText());
        }
        return sb.toString();
    }

    @Override
    public void dispose() {
        // Drops the paragraph's own attributes, then disposes every leaf and empties the list.
        super.dispose();
        leaves.dispose();
    }
}
