package style;

/**
 * The page layout of a section in pixels: page and viewport size, top and bottom margins, the
 * header margin, and the palette and colour of the page.
 */
public class LayoutConstraints {
    public byte paletteIndex;
    public byte colorIndex;
    public int screenDensity;
    public int displayWidth;
    public int pageWidth;
    public int pageHeight;
    public int viewportWidth;
    public int viewportHeight;
    public int top;
    public int bottom;
    public int mode;
    public int lineStyle;
    public float margin;

    public void reset() {
        paletteIndex = 0;
        colorIndex = 0;
        screenDensity = 0;
        displayWidth = 0;
        pageWidth = 0;
        pageHeight = 0;
        viewportWidth = 0;
        viewportHeight = 0;
        top = 0;
        bottom = 0;
        mode = -1;
        lineStyle = -1;
        margin = -1;
    }
}
