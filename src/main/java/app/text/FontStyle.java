/*
 * Mutable holder of one font's formatting. The three-argument constructor turns a null name into
 * "Default" and an alignment outside 0 to 3 into 0; for example, 5 becomes 0 while 3 stays.
 */
package app.text;

public final class FontStyle {
    public String fontName;
    public int alignment;
    public float size;
    public byte flags;
    public int colorIndex;
    public boolean bold;
    public boolean italic;
    public int underlineStyle;
    public boolean strikeThru;

    public FontStyle() {
    }

    public FontStyle(String fontName, int alignment, int size) {
        this.fontName = fontName == null ? "Default" : fontName;
        // only the two lowest bits are a valid alignment
        if ((alignment & -4) != 0) {
            alignment = 0;
        }
        this.alignment = alignment;
        this.size = size;
    }
}
