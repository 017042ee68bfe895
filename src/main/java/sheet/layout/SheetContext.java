/*
 * Pairs a Cell model with a CellRange built from four indices passed on in their received order;
 * after clear(), getModel and getRange return null.
 */
package sheet.layout;

import com.google.android.spw.ss.model.baseModel.Cell;

import range.CellRange;

public final class SheetContext {
    public CellRange range;
    public Cell model;

    public SheetContext(Cell cellModel, int startRow, int endCol, int endRow, int startCol) {
        this.model = cellModel;
        this.range = new CellRange(startRow, endCol, endRow, startCol);
    }

    public final void clear() {
        this.range = null;
        this.model = null;
    }

    public final Cell getModel() {
        return this.model;
    }

    public final CellRange getRange() {
        return this.range;
    }
}
