/*
 * A mutable record shared with the layout: mode, lineStyle and margin start at -1, and everything
 * else starts at 0.
 */
package app.layout;

/**
 * The box a node is laid out in: its width and height and the insets of its margins, in pixels,
 * with the vertical offset that the layout has reached.
 */
public class LayoutConstraints {
    public int width;
    public int height;
    public int leftInset;
    public int rightInset;
    public int topInset;
    public int bottomInset;
    public int offsetY;
    public int innerHeight;
    public int innerOffset;
    /** Where the content sits in the height: 0 at the top, 1 centred, 2 at the bottom. */
    public byte verticalAlign;
    /** 1 when the content is centred across the width (and its lines are not wrapped to it). */
    public byte orientation;
    public int headerInset;
    public int footerInset;
    public int mode = -1;
    public int lineStyle = -1;
    public float margin = -1;

    /**
     * Returns width, height, the insets, the alignment and the header and footer insets to 0, and
     * mode, lineStyle and margin to -1; offsetY, innerHeight and innerOffset keep their values.
     */
    public void reset() {
        width = 0;
        height = 0;
        leftInset = 0;
        rightInset = 0;
        topInset = 0;
        bottomInset = 0;
        verticalAlign = 0;
        orientation = 0;
        headerInset = 0;
        footerInset = 0;
        mode = -1;
        lineStyle = -1;
        margin = -1;
    }
}
