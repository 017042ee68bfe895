/*
 * The read side of a document element: its offset range, kind, text and attributes, which layout
 * and rendering query without changing the element.
 */
package app.params;

/**
 * An element of the word document model: a stretch of offsets with its attributes.
 */
public interface TextElement {
    long getStartOffset();

    long getEndOffset();

    long getStart();

    long getEnd();

    short getType();

    /** The kind within the type: for a break leaf, 4 a section break and 0 a page break. */
    int getSubType();

    String getText();

    TextAttributes getAttribute();
}
