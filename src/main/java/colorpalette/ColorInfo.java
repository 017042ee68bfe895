/*
 * A mutable record with public fields and no constructor, so each field is 0 or false until it is
 * set.
 */
package colorpalette;

/**
 * One colour that a row of swatches offers: its value, or the drawable that shows it, the
 * drawables of its frame and swatch when it is selected, and whether it is the "default" entry.
 */
public class ColorInfo {
    public int color;
    public boolean isDefault;
    public int backgroundRes;
    public int selectedFrameRes;
    public int selectedViewRes;
}
