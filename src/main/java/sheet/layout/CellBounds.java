/*
 * Mutable holder for width, height, their custom flags and scroll offsets.
 */
package sheet.layout;

public final class CellBounds {
    public float width;
    public float height;
    public boolean customWidth;
    public boolean customHeight;
    public float scrollX;
    public float scrollY;
}
