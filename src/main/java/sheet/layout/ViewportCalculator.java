/*
 * Works out, from a worksheet's pane origin and a pixel view size, the row and column where the
 * visible area ends. calculate resets every public field, then walks rows and columns separately;
 * callers read the results from the fields. A false aligned flag means the last row or column is
 * only partly shown, and the remaining field then holds the clipped pixels.
 */
package sheet.layout;

import com.google.android.spw.ss.model.baseModel.Row;
import com.google.android.spw.ss.model.baseModel.Worksheet;

import pane.PaneInfo;

public final class ViewportCalculator {
    public int topRow;
    public int leftColumn;
    public float lastRowHeight;
    public float lastColumnWidth;
    public boolean rowAligned;
    public boolean columnAligned;
    public double remainingHeight;
    public double remainingWidth;

    // Walks rows and columns from the pane's top-left cell until the given height and width are used up
    public final void calculate(Worksheet sheet, int viewWidth, int viewHeight) {
        this.topRow = 0;
        this.leftColumn = 0;
        this.lastRowHeight = 0;
        this.lastColumnWidth = 0;
        this.rowAligned = true;
        this.columnAligned = true;
        this.remainingHeight = viewHeight;
        this.remainingWidth = viewWidth;

        PaneInfo pane = sheet.getPaneInformation();
        if (pane != null) {
            this.topRow = pane.getTopRow();
            this.leftColumn = pane.getLeftColumn();
        }
        // Row and column limits depend on the workbook format
        int maxRowIndex = sheet.getWorkbook().legacyFormat ? 65536 : 1048576;
        int maxColumnIndex = sheet.getWorkbook().legacyFormat ? 256 : 16384;
        if (viewHeight > 0) {
            int firstRow = sheet.getFirstRowNum();
            int lastRow = sheet.getLastRowNum();
            int defaultHeight = sheet.getDefaultRowHeight();

            // Hidden rows advance the index without using height, and rows outside the first and
            // last row numbers count at the default height.
            while (this.remainingHeight >= 1 && this.topRow <= maxRowIndex) {
                Row row = (this.topRow < firstRow || this.topRow > lastRow) ? null : sheet.getRow(this.topRow);
                if (row == null || !row.isHidden()) {
                    this.lastRowHeight = row == null ? defaultHeight : row.height;
                    this.remainingHeight -= this.lastRowHeight;
                }
                this.topRow++;
            }
            // topRow is now one past the row that used up the space. With 50 px and 20 px rows
            // from row 0, remaining goes 30, 10, -10 and topRow ends at 3. Stepping back gives row
            // 2 with 10 px cut off, so rowAligned turns false. With 40 px it reaches exactly 0 and
            // topRow returns to 2 with rowAligned true.
            if (this.topRow != maxRowIndex) {
                this.topRow--;
                this.remainingHeight = Math.abs(this.remainingHeight);
                if (this.remainingHeight < 1) {
                    this.topRow++;
                    this.remainingHeight = 0;
                } else {
                    this.rowAligned = false;
                }
            } else {
                // At the format limit the index steps back over hidden rows and no partial
                // remainder is kept.
                this.topRow--;
                Row row = sheet.getRow(this.topRow);
                while (row != null && row.isHidden()) {
                    this.topRow--;
                    row = sheet.getRow(this.topRow);
                }
                this.remainingHeight = 0;
            }
        }

        if (viewWidth > 0) {
            // Same walk as for rows, using each visible column's pixel width.
            while (this.remainingWidth >= 1 && this.leftColumn <= maxColumnIndex) {
                if (!sheet.isColumnHidden(this.leftColumn)) {
                    this.lastColumnWidth = sheet.getColumnPixelWidth(this.leftColumn);
                    this.remainingWidth -= this.lastColumnWidth;
                }
                this.leftColumn++;
            }
            if (this.leftColumn != maxColumnIndex) {
                this.leftColumn--;
                this.remainingWidth = Math.abs(this.remainingWidth);
                if (this.remainingWidth < 1) {
                    this.leftColumn++;
                    this.remainingWidth = 0;
                } else {
                    this.columnAligned = false;
                }
            } else {
                this.leftColumn--;
                while (sheet.isColumnHidden(this.leftColumn)) {
                    this.leftColumn--;
                }
                this.remainingWidth = 0;
            }
        }
    }
}
