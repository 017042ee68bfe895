/*
 * One shared instance holds two guide coordinates, so every drag on any page sees and clears the
 * same values.
 */
package lib.android.text.editor;

/**
 * The alignment guides of a block drag: the page x and y that the dragged block lines up with,
 * none (NaN) between gestures.
 */
public final class EditorAlignCheck {
    private static final EditorAlignCheck INSTANCE = new EditorAlignCheck();

    /**
     * NaN means no guide; test it with Float.isNaN, since NaN never equals itself.
     */
    public float guideX = Float.NaN;
    public float guideY = Float.NaN;

    public static EditorAlignCheck getInstance() {
        return INSTANCE;
    }

    /** Drops the guides, at the start and end of each gesture. */
    public void reset() {
        guideX = Float.NaN;
        guideY = Float.NaN;
    }
}
