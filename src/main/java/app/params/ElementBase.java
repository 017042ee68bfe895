/*
 * The default element: a half-open offset range, its own fresh attribute map and a subtype.
 * Subclasses override getType and getText.
 */
package app.params;

/**
 * Base of the document's elements: offsets from start (included) to end (excluded) and the
 * attributes. Type 0 is a section, 1 a paragraph, 2 a table, 3 a row, 4 a cell, 7 a text leaf.
 */
public class ElementBase implements TextElement {
    public long start;
    public long end;
    public TextAttributes attributes = new TextAttributeMap();
    public int subType;

    @Override
    public long getStartOffset() {
        return start;
    }

    @Override
    public long getEndOffset() {
        return end;
    }

    @Override
    public long getStart() {
        return start;
    }

    @Override
    public long getEnd() {
        return end;
    }

    @Override
    public short getType() {
        // Reports 0, the section type, unless a subclass overrides it.
        return 0;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    @Override
    public String getText() {
        // An element without text of its own reads as empty.
        return "";
    }

    @Override
    public TextAttributes getAttribute() {
        return attributes;
    }

    public void dispose() {
        // After dispose, getAttribute returns null.
        attributes = null;
    }
}
