package style;

/**
 * Character effects read from a run's attributes: colours, spacing, flags and the basic styles.
 */
public class CharStyle {
    public int bgColor;
    public int fgColor;
    public int outlineColor;
    public int shadowColor;
    public int spacing;
    public byte edge;
    public int altColor;
    public int flags;
    public int flags3;
    public int flags4;
    public int flags5;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean strike;
}
