/*
 * A mutable cell rectangle with inclusive ends, so a range from row 2 to row 4 spans three rows.
 */
package range;

/**
 * A block of cells from the first row and column to the last ones, both ends included.
 */
public class CellRange {
    public int firstRow;
    public int firstColumn;
    public int lastRow;
    public int lastColumn;

    /**
     * Stores the values as given, with no ordering or bounds checks.
     */
    public CellRange(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.lastRow = lastRow;
        this.lastColumn = lastColumn;
    }
}
