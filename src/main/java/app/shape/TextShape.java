/*
 * Adds word-art text, size, colour and opacity fields to a floating drawing.
 */
package app.shape;

/** A floating drawing of one line of text (word art): its text, size, colour and opacity. */
public class TextShape extends DrawingShape {
    public String text;
    public int textSize;
    /** Whether the text shrinks to fit the box. */
    public boolean autoSize;
    public int color;
    /**
     * Defaults to 1, fully opaque, so a shape left unset draws solid.
     */
    public float alpha = 1f;
}
