/*
 * Subclasses supply the storage and lookups through the abstract methods, and the Document2
 * methods here route to them. Paragraph and element queries go to find, indexed access to getAt
 * and countAt, and sections to lookupPrimary. Leaves are reached through the paragraph that find
 * returns. One Tables instance lives as long as the document.
 */
package app.params;

/**
 * Base of the word document: the story lists that a document keeps, and the reading side of
 * Document2 written over them.
 */
public abstract class IndexBase implements Document2 {
    private final Tables tables = new Tables();

    /** Adds a section. */
    public abstract void put(Window2 window);

    /** Adds a paragraph or table at the offset's story. */
    public abstract void set(long offset, TextElement node);

    public abstract TextElement find(long offset);

    public abstract TextElement lookupPrimary(long offset);

    public abstract TextElement findByKind(long offset, byte kind);

    public abstract int findIndex(long offset);

    public abstract int indexIn(long offset);

    public abstract int countAt(long offset);

    public abstract TextElement getAt(int index, long offset);

    @Override
    public abstract long getLength();

    @Override
    public long length() {
        return getLength();
    }

    @Override
    public String getText(long start, long end) {
        // Walks leaf by leaf, taking each slice from the offset to the leaf's end or to end,
        // clamped to the leaf's text, then jumping to the leaf's end. Leaves 'ab' [0,2) and 'cd'
        // [2,4) with getText(1,4) give 'b' and then 'cd'.
        StringBuilder sb = new StringBuilder();
        long offset = start;
        while (offset < end) {
            TextElement leaf = getLeaf(offset);
            // A gap or the end of the text stops the walk, so the result can be shorter than end -
            // start.
            if (leaf == null) {
                break;
            }
            String text = leaf.getText();
            int from = (int) (offset - leaf.getStartOffset());
            int to = (int) (Math.min(end, leaf.getEndOffset()) - leaf.getStartOffset());
            sb.append(text, Math.max(0, Math.min(from, text.length())), Math.max(0, Math.min(to, text.length())));
            offset = leaf.getEndOffset();
        }
        return sb.toString();
    }

    @Override
    public TextElement getParagraphAt(long offset) {
        return find(offset);
    }

    @Override
    public TextElement getElementAt(long offset) {
        return find(offset);
    }

    @Override
    public TextElement getElement(long offset) {
        return find(offset);
    }

    @Override
    public TextElement elementAt(long offset) {
        return find(offset);
    }

    @Override
    public TextElement getParagraph(int index, long offset) {
        return getAt(index, offset);
    }

    @Override
    public int countParagraphs(long offset) {
        return countAt(offset);
    }

    @Override
    public TextElement getSectionAt(long offset) {
        return lookupPrimary(offset);
    }

    @Override
    public TextElement getLeaf(long offset) {
        TextElement paragraph = find(offset);
        // Only a Paragraph has leaves; a table or any other element at the offset gives null.
        return paragraph instanceof Paragraph ? ((Paragraph) paragraph).getLeafAt(offset) : null;
    }

    @Override
    public Tables getTables() {
        return tables;
    }

    @Override
    public void dispose() {
    }
}
