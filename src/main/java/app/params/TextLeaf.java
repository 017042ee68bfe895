/*
 * A text leaf of kind 7 whose text can be set after construction; a leaf with no text set reads as
 * the empty string.
 */
package app.params;

/**
 * A run of text in one set of character attributes.
 */
public class TextLeaf extends ElementBase {
    public String text;

    public TextLeaf() {
    }

    public TextLeaf(String text) {
        this.text = text;
    }

    @Override
    public short getType() {
        return 7;
    }

    @Override
    public String getText() {
        // Null text reads as empty, so callers that join or measure leaf text need no null check.
        return text != null ? text : "";
    }

    public void setText(String text) {
        this.text = text;
    }
}
