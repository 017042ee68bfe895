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
}
