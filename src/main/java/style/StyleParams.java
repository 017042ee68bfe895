package style;

/**
 * The resolved character style of a run, with the layout state (anchor, offset, selection) that
 * filling it keeps.
 */
public class StyleParams {
    public int anchor;
    public int offset;
    public int length;
    public boolean selected;
    public boolean marked;
    public boolean locked;
    public int group;
    public float savedLineHeight;
    public boolean changed;
    public int borderWidth;
    public int color;
    public int fontId;
    public boolean blink;
    public boolean underline;
    public boolean enabled;
    public boolean italic;
    public boolean flashing;
    public short charsetId;
    public int rowCount;
    public byte borderType;
    public byte edgeType;
    public int padding;
    public boolean hidden;
    public boolean visible;
    public float fontSize;
    public int size;
    public int regionId;
}
