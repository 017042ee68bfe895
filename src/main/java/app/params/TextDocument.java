package app.params;

/**
 * The word document that the readers build: its sections, and the paragraphs of the main text in
 * order of their offsets.
 */
public class TextDocument extends IndexBase {
    public final ElementList sections = new ElementList(2);
    public final ElementList paragraphs = new ElementList(64);

    @Override
    public void put(Window2 window) {
        sections.add(window);
    }

    @Override
    public void set(long offset, TextElement node) {
        paragraphs.add(node);
        TextElement section = sections.get(sections.count - 1);
        if (section instanceof Window2) {
            ((Window2) section).addElement(node);
            ((Window2) section).end = node.getEndOffset();
        }
    }

    @Override
    public TextElement find(long offset) {
        return paragraphs.getByOffset(offset);
    }

    @Override
    public TextElement lookupPrimary(long offset) {
        TextElement section = sections.getByOffset(offset);
        return section != null ? section : sections.get(sections.count - 1);
    }

    @Override
    public TextElement findByKind(long offset, byte kind) {
        TextElement element = find(offset);
        return element != null && element.getType() == kind ? element : null;
    }

    @Override
    public int findIndex(long offset) {
        return paragraphs.indexOfOffset(offset);
    }

    @Override
    public int indexIn(long offset) {
        return findIndex(offset);
    }

    @Override
    public int countAt(long offset) {
        return paragraphs.count;
    }

    @Override
    public TextElement getAt(int index, long offset) {
        return paragraphs.get(index);
    }

    @Override
    public long getLength() {
        return paragraphs.count == 0 ? 0 : paragraphs.get(paragraphs.count - 1).getEndOffset();
    }

    /** Appends a paragraph of leaves at the end of the main text; each leaf takes its offsets. */
    public Paragraph appendParagraph(Paragraph paragraph) {
        long offset = getLength();
        paragraph.start = offset;
        for (int i = 0; i < paragraph.leaves.count; i++) {
            ElementBase leaf = (ElementBase) paragraph.leaves.get(i);
            leaf.start = offset;
            offset += leaf.getText().length();
            leaf.end = offset;
        }
        paragraph.end = offset;
        set(paragraph.start, paragraph);
        return paragraph;
    }

    @Override
    public void dispose() {
        paragraphs.dispose();
        sections.dispose();
    }
}
