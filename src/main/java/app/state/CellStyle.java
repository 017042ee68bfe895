/*
 * Four public border fields with matching getters. The getters add nothing, so a side set to null
 * reads back as null.
 */
package app.state;

/**
 * A table cell's borders, each a PageState (colour in pageIndex, width in pageCount, distance
 * from the text in zoomLevel, dashed when dirty); null where the cell has no border on that side.
 */
public class CellStyle {
    public PageState top;
    public PageState bottom;
    public PageState left;
    public PageState right;

    /**
     * Returns the field itself, so changes made through it show in this style.
     */
    public PageState getTopBorder() {
        return top;
    }

    public PageState getBottomBorder() {
        return bottom;
    }

    public PageState getLeftBorder() {
        return left;
    }

    public PageState getRightBorder() {
        return right;
    }
}
