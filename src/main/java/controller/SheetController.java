/*
 * Holds the on-screen state of one worksheet: the sheet, its zoom, a viewport calculator for the
 * visible rows and columns, a fixed 50 by 30 header size, and the active cell that editing and
 * selection act on.
 */
package controller;

import com.google.android.spw.java.awt.Dimension;
import com.google.android.spw.ss.model.baseModel.Cell;
import com.google.android.spw.ss.model.baseModel.Row;
import com.google.android.spw.ss.model.baseModel.Cell;
import com.google.android.spw.ss.model.baseModel.Worksheet;

import sheet.layout.ViewportCalculator;

/**
 * The state of a sheet on screen: the sheet shown, its zoom, the visible rows and columns, and the
 * size of the row header at the left.
 */
public class SheetController {
    public Worksheet sheet;
    public float zoom = 1.0f;
    public final ViewportCalculator viewport = new ViewportCalculator();
    public final Dimension header = new Dimension(50, 30);

    /** The cell that the sheet's editing and selection act on. */
    public Cell activeCell;

    /** Takes the cell that the sheet now acts on. */
    public void bind(Cell cell) {
        activeCell = cell;
    }

    /** Puts a changed cell of the sheet shown into its row, so that the next draw shows it. */
    public void updateCell(Cell cell) {
        // Only cells of the sheet being shown are taken; a null sheet, a null cell, or a cell from
        // another sheet is ignored.
        if (sheet == null || cell == null || cell.getSheet() != sheet) {
            return;
        }
        // When the cell's row does not exist, the cell is dropped; no new row is created.
        Row row = sheet.getRow(cell.getRowNumber());
        if (row != null) {
            row.addCell(cell);
        }
    }
}
