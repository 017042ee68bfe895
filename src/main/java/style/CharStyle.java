/*
 * Holds character effects as public fields that a reader fills. clone gives a field-by-field copy,
 * and every field is a primitive, so the copy shares nothing with the original.
 */
package style;

/**
 * Character effects read from a run's attributes: colours, spacing, flags and the basic styles.
 */
public class CharStyle implements Cloneable {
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
    public int borderLeft;
    public int borderTop;
    public int borderRight;
    public int borderBottom;
    public int borderLeftColor;
    public int borderTopColor;
    public int borderRightColor;
    public int borderBottomColor;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /** Set on the copy that lays out a table inside a table cell. */
    public boolean nested;

    @Override
    public CharStyle clone() {
        try {
            // Object.clone copies each field; the class implements Cloneable, so the catch cannot
            // run and the AssertionError only meets the checked exception.
            return (CharStyle) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
