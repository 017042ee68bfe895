/*
 * Keeps a row's cells keyed by column in insertion order, and finish computes the column span
 * afterwards. Callers add every cell first and then call finish. Until then the first and last
 * columns stay -1, and cells added later are not reflected.
 */
package com.google.android.spw.ss.model.baseModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of a sheet: its cells by column, its height in pixels and whether it is hidden.
 */
public class Row {
    public int rowNumber;
    public Worksheet sheet;
    public final Map<Integer, Cell> cells;
    public float height = 18;
    private boolean hidden;
    private int firstColumn = -1;
    private int lastColumn = -1;

    public Row(int capacity) {
        // Math.max keeps the initial capacity at least 1 for a zero or negative count.
        cells = new LinkedHashMap<>(Math.max(capacity, 1));
    }

    public void addCell(Cell cell) {
        // A second cell for the same column replaces the first but keeps the first one's place in
        // iteration order.
        cells.put(cell.getColNumber(), cell);
    }

    /** Records the first and last column once all cells are added. */
    public void finish() {
        for (int column : cells.keySet()) {
            // firstColumn starts at -1, so the first key seeds it. Keys 4, 2, 7 give first 2 and
            // last 7.
            firstColumn = firstColumn < 0 ? column : Math.min(firstColumn, column);
            lastColumn = Math.max(lastColumn, column);
        }
    }

    public int getFirstColumn() {
        return firstColumn;
    }

    public int getLastColumn() {
        return lastColumn;
    }

    /** The cell in that column, or null; blank cells count only when includeBlank is set. */
    public Cell getCell(int column, boolean includeBlank) {
        Cell cell = cells.get(column);
        if (cell != null && !includeBlank && cell.getCellType() == Cell.TYPE_BLANK) {
            return null;
        }
        return cell;
    }



    public boolean isHidden() {
        return hidden;
    }

}
