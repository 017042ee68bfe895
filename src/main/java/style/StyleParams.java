/*
 * Carries one run's resolved style as public fields that the filling code sets in place. clone
 * makes a field-by-field copy; every field is a primitive, so the copy shares nothing with the
 * original and can be changed on its own, for example to lay out a variant of the run.
 */
package style;

/**
 * The resolved character style of a run, with the layout state (anchor, offset, selection) that
 * filling it keeps.
 */
public class StyleParams implements Cloneable {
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
    /**
     * borderType and edgeType are bytes, so a value above 127 stored here reads back negative.
     */
    public byte borderType;
    public byte edgeType;
    public int padding;
    public boolean hidden;
    public boolean visible;
    public float fontSize;
    public int size;
    public int regionId;

    // What a text run resolves from the attributes for its paint: face, size in points (with the
    // percent of it that shows), colours and the decorations it draws.
    public boolean bold;
    public boolean boldAlt;
    public boolean italicAlt;
    public boolean underlineAlt;
    public boolean doubleUnderline;
    public boolean allCaps;
    public boolean smallCaps;
    public boolean allowRtl;
    public int fontIndex;
    public float baseSize;
    public float sizeOverride;
    public boolean sizeDirty;
    /**
     * Starts at 100 so that an untouched style shows its size in full; every other field starts at
     * zero or false.
     */
    public int sizePercent = 100;
    public int scriptMode;
    public float letterSpacing;
    public int listMode;
    public int textColor;
    public int textOverride;
    public int fillColor;
    public int fillOverride;
    public int outlineWidth;
    public int borderWidthAlt;

    @Override
    public StyleParams clone() {
        try {
            // The class implements Cloneable, so this catch cannot run; it only meets
            // Object.clone's checked exception.
            return (StyleParams) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
