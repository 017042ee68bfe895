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

    String getText();

    TextAttributes getAttribute();
}
