/*
 * Holds both sizes; the display size is computed once, in the constructor. For example, 612 × 792
 * at scale 0.5 gives 306 × 396. Changing scale later does not update the display fields.
 */
package pagesize;

/**
 * A page's size in points, and the size and scale at which the reader shows it.
 */
public final class PageInfo {
    public float width;
    public float height;
    public float displayWidth;
    public float displayHeight;
    public float scale;

    public PageInfo(float width, float height, float scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.displayWidth = width * scale;
        this.displayHeight = height * scale;
    }
}
