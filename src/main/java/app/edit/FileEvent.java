/*
 * Records one text change as its text, start and end attributes and start and end offsets, all
 * fixed at construction.
 */
package app.edit;

import app.params.TextAttributes;

public final class FileEvent {
    public final long endOffset;
    public final String text;
    public final TextAttributes end;
    public final long startOffset;
    public final TextAttributes start;
    /**
     * The only mutable field; it stays 0 until setOperationType is called.
     */
    public short operationType = 0;

    public FileEvent(String text, TextAttributes start, TextAttributes end, long startOffset, long endOffset) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public final TextAttributes getStart() {
        return this.start;
    }

    public final TextAttributes getEnd() {
        return this.end;
    }

    public final String getText() {
        return this.text;
    }

    public final void setOperationType(short operationType) {
        this.operationType = operationType;
    }
}
