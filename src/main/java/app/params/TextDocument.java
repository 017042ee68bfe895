/*
 * Stores the main text as one list of paragraphs plus sections that each hold a run of them. put
 * and appendParagraph grow it, and appendParagraph numbers leaves on from the current length.
 * Every edit works on the leaves that leaves() gathers, changing their text or splitting them.
 * rebuild then remakes all paragraphs, cutting after each line break, renumbering from 0 and
 * dealing them back to the sections. The casts require Paragraph objects holding TextLeaf leaves
 * and Window2 sections.
 */
package app.params;

import java.util.ArrayList;
import java.util.List;

/**
 * The word document that the readers build: its sections, and the paragraphs of the main text in
 * order of their offsets, each ending with its paragraph mark; the editor inserts and deletes text
 * in it.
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
        // The offset is unused: the node is always appended, so callers must add in offset order.
        // With no section yet, the node goes only into paragraphs.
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
        // An offset outside every section falls to the last one; with no sections the result is
        // null.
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
        // This is the point where appendParagraph starts numbering.
        return paragraphs.count == 0 ? 0 : paragraphs.get(paragraphs.count - 1).getEndOffset();
    }

    /** Appends a paragraph of leaves at the end of the main text; each leaf takes its offsets. */
    public Paragraph appendParagraph(Paragraph paragraph) {
        // With length 10 and leaves 'ab' and 'c\n', the leaves get [10,12) and [12,14) and the
        // paragraph gets [10,14).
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

    /**
     * Inserts text at the offset in the attributes of the text there; a line break in it starts a
     * new paragraph.
     */
    public void insertText(long offset, String text) {
        List<TextLeaf> leaves = leaves();
        // Nothing goes after the last paragraph mark.
        offset = Math.max(0, Math.min(offset, getLength() - 1));
        int index = 0;
        // Picks the first leaf whose end passes the offset, or else the last leaf.
        while (index < leaves.size() - 1 && leaves.get(index).end <= offset) {
            index++;
        }
        TextLeaf leaf = leaves.get(index);
        int at = (int) Math.max(0, Math.min(offset - leaf.start, leaf.getText().length()));
        // Inserting 'x\ny' at 1 into the single leaf 'ab\n' gives 'ax\nyb\n', which rebuild splits
        // into [0,3) and [3,6).
        leaf.setText(leaf.getText().substring(0, at) + text + leaf.getText().substring(at));
        rebuild(leaves);
    }

    /** Deletes the text from start to end; a paragraph mark in it joins two paragraphs. */
    public void deleteText(long start, long end) {
        List<TextLeaf> leaves = leaves();
        // Each leaf keeps its old start until rebuild, so the range is measured in pre-delete
        // offsets. With 'ab\n' [0,3) and 'cd\n' [3,6), deleteText(2,4) leaves 'ab' and 'd\n',
        // which rebuild joins into 'abd\n'.
        for (TextLeaf leaf : leaves) {
            String text = leaf.getText();
            int from = (int) Math.max(0, Math.min(start - leaf.start, text.length()));
            int to = (int) Math.max(0, Math.min(end - leaf.start, text.length()));
            if (to > from) {
                leaf.setText(text.substring(0, from) + text.substring(to));
            }
        }
        rebuild(leaves);
    }

    /** The character attributes of the text at the offset. */
    public TextAttributes attributesAt(long offset) {
        List<TextLeaf> leaves = leaves();
        for (TextLeaf leaf : leaves) {
            // Returns the leaf's live attribute object, so writing to it restyles that leaf.
            if (offset < leaf.end) {
                return leaf.attributes;
            }
        }
        return leaves.get(leaves.size() - 1).attributes;
    }

    /** Gives the text from start to end the attributes: its leaves are split at both ends. */
    public void formatText(long start, long end, TextAttributes attributes) {
        // Leaves outside the range are kept as they are; a leaf that the range touches becomes up
        // to three copies.
        List<TextLeaf> leaves = new ArrayList<>();
        for (TextLeaf leaf : leaves()) {
            String text = leaf.getText();
            int from = (int) Math.max(0, Math.min(start - leaf.start, text.length()));
            int to = (int) Math.max(0, Math.min(end - leaf.start, text.length()));
            if (to <= from) {
                leaves.add(leaf);
                continue;
            }
            if (from > 0) {
                leaves.add(copyOf(leaf, text.substring(0, from)));
            }
            // attributes must be a TextAttributeMap, and the styled piece takes all its keys.
            // 'hello\n' with formatText(1,3) becomes 'h', a styled 'el' and 'lo\n'.
            TextLeaf styled = copyOf(leaf, text.substring(from, to));
            ((TextAttributeMap) styled.attributes).copyFrom(attributes);
            leaves.add(styled);
            if (to < text.length()) {
                leaves.add(copyOf(leaf, text.substring(to)));
            }
        }
        rebuild(leaves);
    }

    private static TextLeaf copyOf(TextLeaf leaf, String text) {
        // The copy has its own attribute map, so styling one piece never changes its neighbour;
        // appendParagraph sets its offsets later.
        TextLeaf copy = new TextLeaf();
        TextAttributeMap attributes = new TextAttributeMap();
        attributes.copyFrom(leaf.attributes);
        copy.attributes = attributes;
        copy.setText(text);
        return copy;
    }

    /** The leaves of the main text in order. */
    private List<TextLeaf> leaves() {
        // Returns the leaf objects themselves, so insertText and deleteText edit them in place
        // before rebuilding.
        List<TextLeaf> leaves = new ArrayList<>();
        for (int p = 0; p < paragraphs.count; p++) {
            Paragraph paragraph = (Paragraph) paragraphs.get(p);
            for (int i = 0; i < paragraph.leaves.count; i++) {
                leaves.add((TextLeaf) paragraph.leaves.get(i));
            }
        }
        return leaves;
    }

    /** Builds the paragraphs anew from the leaves, a paragraph ending after each line break. */
    private void rebuild(List<TextLeaf> leaves) {
        // Emptying paragraphs first makes getLength 0, so appendParagraph numbers the rebuilt text
        // from offset 0.
        paragraphs.count = 0;
        // The old shares are saved so that the rebuilt paragraphs can be dealt back in the same
        // shares.
        int[] counts = new int[sections.count];
        for (int i = 0; i < sections.count; i++) {
            counts[i] = ((Window2) sections.get(i)).elements.count;
            ((Window2) sections.get(i)).elements.count = 0;
        }
        Paragraph paragraph = new Paragraph();
        for (TextLeaf leaf : leaves) {
            String text = leaf.getText();
            int from = 0;
            while (from < text.length()) {
                int mark = text.indexOf('\n', from);
                // Each piece keeps its '\n', so every paragraph ends with its mark; an empty leaf
                // yields no piece.
                int to = mark < 0 ? text.length() : mark + 1;
                paragraph.appendLeaf(copyOf(leaf, text.substring(from, to)));
                if (mark >= 0) {
                    appendParagraph(paragraph);
                    paragraph = new Paragraph();
                }
                from = to;
            }
        }
        // Text after the last line break still forms a final paragraph.
        if (paragraph.leaves.count > 0) {
            appendParagraph(paragraph);
        }
        int p = 0;
        long end = 0;
        for (int i = 0; i < sections.count; i++) {
            Window2 section = (Window2) sections.get(i);
            // set has added every rebuilt paragraph to the last section, so each list is emptied
            // again before refilling.
            section.elements.count = 0;
            // Every section but the last takes at most its old share, and the last takes the rest.
            // Shares 2 and 1 with four paragraphs give 0–1 and 2–3.
            int last = i == sections.count - 1 ? paragraphs.count : Math.min(p + counts[i], paragraphs.count);
            for (; p < last; p++) {
                section.addElement(paragraphs.get(p));
                end = paragraphs.get(p).getEndOffset();
            }
            // A section that gets no paragraph takes the end of the one before it, or 0 at the
            // start.
            section.end = end;
        }
    }

    @Override
    public void dispose() {
        paragraphs.dispose();
        sections.dispose();
    }
}
