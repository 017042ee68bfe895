/*
 * An immutable pair of row and column indices, set once at construction and read through getters.
 */
package pane;

/**
 * A sheet's frozen pane: the first row and column shown below and right of the split.
 */
public class PaneInfo {
    private final int topRow;
    private final int leftColumn;

    public PaneInfo(int topRow, int leftColumn) {
        this.topRow = topRow;
        this.leftColumn = leftColumn;
    }

    public int getTopRow() {
        return topRow;
    }

    public int getLeftColumn() {
        return leftColumn;
    }
}
