/*
 * Immutable value holding a span between two long offsets and the TextAttributes at its start and
 * end. The constructor stores the four arguments without checking them, including the order of the
 * offsets.
 */
package app.edit;

import app.params.TextAttributes;

public final class AttributedRange {

    public final long startOffset;
    public final long endOffset;
    public final TextAttributes startAttributes;
    public final TextAttributes endAttributes;

    public AttributedRange(final long startOffset, final long endOffset, final TextAttributes startAttributes, final TextAttributes endAttributes) {
        super();
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.startAttributes = startAttributes;
        this.endAttributes = endAttributes;
    }
}
