/*
 * Public, unchecked layout fields that layout code fills for a paragraph; repeatCount, lineWidth
 * and lineSpacing are bytes, so they hold only -128 to 127.
 */
package style;

/**
 * A paragraph's placement in pixels: indents, spacing before and after, line spacing rule and
 * value, and the table cell that it sits in.
 */
public class PositionInfo {
    public int padLeft;
    public int padTop;
    public int padRight;
    public int padBottom;
    public int letterSpacing;
    public byte repeatCount;
    public float scale;
    public byte lineWidth;
    public int strokeWidth;
    public byte lineSpacing;
    public int cellX;
    public int cellEnd;
    public int extraWidth;
    public int extraHeight;
    public int originX;
    public int originY;
}
