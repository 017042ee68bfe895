/*
 * Keeps columns in the order they were added, and getCell returns null for an index outside the
 * list instead of throwing.
 */
package region;

import java.util.ArrayList;
import java.util.List;

/**
 * A table's column grid: one cell for each column, with its start and width.
 */
public class RegionTable {
    private final List<Cell> cells = new ArrayList<>();

    public void addCell(Cell cell) {
        cells.add(cell);
    }

    public Cell getCell(int index) {
        return index >= 0 && index < cells.size() ? cells.get(index) : null;
    }
}
