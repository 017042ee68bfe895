/*
 * Finds cells in a worksheet whose display text contains a query, searching forward, backward,
 * from the active cell with wrap-around, from the sheet's end, or from row 0. findFromActiveCell
 * must run first, because it is the one method that stores the worksheet and query. The other
 * searches need a non-null sheet, query and current cell, and findNext and findPrevious step from
 * the cell the last match left in the cell field. Every scan clears the shared flag at its start
 * and checks it before each row and cell, so cancel can stop it from another thread. The
 * four-argument constructor and fromThrowable instead reuse the same fields to describe an
 * exception chain.
 */
package app.search.spreadsheet;

import android.text.TextUtils;

import app.crash.StackTraceMapper;
import app.sheet.CellText;

import com.google.android.spw.ss.model.baseModel.Cell;
import com.google.android.spw.ss.model.baseModel.Row;
import com.google.android.spw.ss.model.baseModel.Worksheet;

import java.io.Serializable;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CellSearch {
    /**
     * The query during searches, or the localized message in exception records; contains matches
     * it as a case-sensitive substring.
     */
    public String searchText;
    /**
     * Typed as Object: a Worksheet during searches, or the mapped stack-trace array in exception
     * records.
     */
    public Object sheet;
    /**
     * The current cell during searches; in exception records, the record of the cause, or null at
     * the deepest cause.
     */
    public Object cell;
    // Cancellation flag (AtomicBoolean) for searches; holds the exception class name for throwable records.
    public final Serializable cancelled;

    /**
     * Builds one exception record, putting the StackTraceElement array in sheet and the cause
     * record in cell; here cancelled holds a String rather than an AtomicBoolean.
     */
    public CellSearch(String searchText, String cancelled, StackTraceElement[] sheet, CellSearch cell) {
        super();
        this.searchText = searchText;
        this.cancelled = cancelled;
        this.sheet = sheet;
        this.cell = cell;
    }
    /**
     * Pushes the throwable and each of its causes onto a stack, then pops them so the deepest
     * cause is wrapped first and each outer record links to its cause. For A caused by B, B
     * becomes a record with a null cause, then A becomes a record whose cell is B's record, and
     * A's record is returned. A null throwable returns null.
     */
    public static CellSearch fromThrowable(
            Throwable t, StackTraceMapper mapper) {
        Stack<Throwable> q = new Stack<>();
        while (t != null) {
            q.push(t);
            t = t.getCause();
        }

        CellSearch cause = null;
        while (!q.isEmpty()) {
            t = q.pop();
            cause = new CellSearch(t.getLocalizedMessage(),
                    t.getClass().getName(),
                    mapper.map(t.getStackTrace()),
                    cause);
        }
        return cause;
    }
  /**
   * Search object: the flag starts false, and searchText, sheet and cell stay null until
   * findFromActiveCell sets them.
   */
  public  CellSearch(){
      cancelled = new AtomicBoolean(false);
  }
    /**
     * Continues forward, row by row, from the cell after the stored one to the sheet's last row,
     * without wrapping. A match becomes the new current cell, so repeated calls step through the
     * matches. Returns null on missing state, no match, cancel or any exception.
     */
    public Cell findNext() {
        if (cell != null && !TextUtils.isEmpty(searchText) && sheet != null) {
            try {
                ((AtomicBoolean) cancelled).set(false);
                for ( int rowIndex= ((Cell) cell).getRowNumber(); rowIndex <= ((Worksheet) sheet).getLastRowNum(); rowIndex++) {

                    if (((AtomicBoolean) cancelled).get()) {
                        return null;
                    }
                    Row row = ((Worksheet) sheet).getRow(rowIndex);
                    // Rows the worksheet does not hold come back null and are skipped.
                    if (row == null) {
                        continue;
                    }
                    int startColumn;
                    // Only the current row starts past the current cell: a current cell at row 3
                    // column 2 starts at column 3, and later rows start at their first column.
                    if (rowIndex == ((Cell) cell).getRowNumber()) {
                        startColumn = ((Cell) cell).getColNumber() + 1;
                    } else {
                        startColumn = row.getFirstColumn();
                    }

                    for (int colIndex = startColumn; colIndex <= row.getLastColumn(); colIndex++) {
                        if (((AtomicBoolean) cancelled).get()) {
                            return null;
                        }
                        final Cell c = row.getCell(colIndex, true);

                        if (c != null) {
                            String text  = CellText.getCellDisplayText(((Worksheet) sheet).getWorkbook(), c);
                            if (text != null && text.contains(searchText))
                            {
                                cell = c;
                                return c;
                            }
                        }

                    }
                }

            } catch (Exception ignore) {
            }
        }
        return null;
    }
    /**
     * Mirrors findNext but walks up toward the first row without wrapping. Each row is read from
     * right to left down to column 0, and a match becomes the new current cell.
     */
    public Cell findPrevious() {
        if (cell != null && !TextUtils.isEmpty(searchText) && sheet != null) {
            try {
                ((AtomicBoolean) cancelled).set(false);
                for ( int rowIndex= ((Cell) cell).getRowNumber(); rowIndex >= ((Worksheet) sheet).getFirstRowNum(); rowIndex--) {

                    if (((AtomicBoolean) cancelled).get()) {
                        return null;
                    }
                    Row row = ((Worksheet) sheet).getRow(rowIndex);
                    if (row == null) {
                        continue;
                    }
                    int startColumn;
                    if (rowIndex == ((Cell) cell).getRowNumber()) {
                        // A current cell at column 0 gives -1, so that row's loop is skipped and
                        // the scan moves to the row above, starting from its last column.
                        startColumn = ((Cell) cell).getColNumber() - 1;
                    } else {
                        startColumn = row.getLastColumn();
                    }

                    for (int colIndex = startColumn; colIndex >= 0; colIndex--) {
                        if (((AtomicBoolean) cancelled).get()) {
                            return null;
                        }
                        final Cell c = row.getCell(colIndex, true);

                        if (c != null) {
                            String text  = CellText.getCellDisplayText(((Worksheet) sheet).getWorkbook(), c);
                            if (text != null && text.contains(searchText))
                            {
                                cell = c;
                                return c;
                            }
                        }

                    }
                }

            } catch (Exception ignore) {
            }
        }
        return null;
    }
    /**
     * Starts a new search: stores worksheet and query, then scans from the active cell, including
     * it, to the end and wraps to the top. Returns null on empty query, null worksheet, no match,
     * cancel or error.
     */
    public Cell findFromActiveCell(Worksheet worksheet, String query) {
        if (!TextUtils.isEmpty(query) && worksheet != null) {
            sheet = worksheet;
            searchText = query;
            try {
                ((AtomicBoolean) cancelled).set(false);
                // First pass: the active row starts at the active column itself, so the active
                // cell can match, and every later row follows.
                for (int rowIndex = worksheet.getActiveCellRow(); rowIndex <= worksheet.getLastRowNum(); rowIndex++) {

                    if (((AtomicBoolean) cancelled).get()) {
                        return null;
                    }
                    Row row = worksheet.getRow(rowIndex);
                    if (row == null) {
                        continue;
                    }
                    int startColumn;
                    if (rowIndex == worksheet.getActiveCellRow()) {
                        startColumn = worksheet.getActiveCellColumn();
                    } else {
                        startColumn = row.getFirstColumn();
                    }

                    for (int colIndex = startColumn; colIndex <= row.getLastColumn(); colIndex++) {
                        if (((AtomicBoolean) cancelled).get()) {
                            return null;
                        }
                        // The field is overwritten with each cell read, so after a match findNext
                        // resumes right after it; without a match it keeps the last cell read.
                        cell = row.getCell(colIndex, true);

                        if (cell != null) {
                            String text = CellText.getCellDisplayText(worksheet.getWorkbook(),((Cell) cell));
                            if (text != null && text.contains(query)) {
                                return (Cell) cell;
                            }
                        }

                    }
                }
                // Wrap pass: reads from the first row through the active row inclusive, all
                // columns, so the active row is read again in full. With the active cell at row 2
                // column 4 and nothing matching, row 2 column 4 is checked in both passes.
                for (int rowIndex = worksheet.getFirstRowNum(); rowIndex <= worksheet.getActiveCellRow(); rowIndex++) {

                    if (((AtomicBoolean) cancelled).get()) {
                        return null;
                    }
                    Row row = worksheet.getRow(rowIndex);
                    if (row == null) {
                        continue;
                    }



                    for (int colIndex = row.getFirstColumn(); colIndex <= row.getLastColumn(); colIndex++) {
                        if (((AtomicBoolean) cancelled).get()) {
                            return null;
                        }
                        cell = row.getCell(colIndex, true);

                        if (cell != null) {
                            String text = CellText.getCellDisplayText(worksheet.getWorkbook(), ((Cell) cell));
                            if (text != null && text.contains(query))
                            {
                                return (Cell) cell;
                            }
                        }

                    }
                }
            } catch (Exception ignore) {
            }
        }
        return null;
    }
    /**
     * Searches backward from the last cell of the sheet's last row to column 0 of the first row.
     * It requires a stored cell but does not use its position; a match becomes the current cell.
     */
    public Cell findFromLastRow() {
        if (cell != null && !TextUtils.isEmpty(searchText) && sheet != null) {
            try {
                ((AtomicBoolean) cancelled).set(false);
                int last_row = ((Worksheet) sheet).getLastRowNum();
                // This 0 never reaches the scan: when the last row is missing, the null check
                // below skips that row.
                int last_col = 0;
                Row row = ((Worksheet) sheet).getRow(last_row);
                if (row != null) {
                    last_col = row.getLastColumn();
                }
                for (int rowIndex = last_row; rowIndex >= ((Worksheet) sheet).getFirstRowNum(); rowIndex--) {
                    if (((AtomicBoolean) cancelled).get()) {
                        return null;
                    }
                    row = ((Worksheet) sheet).getRow(rowIndex);
                    if (row == null) {
                        continue;
                    }
                    int col_ind;
                    if (rowIndex == last_row) {
                        // The last cell of the last row is included, e.g. last column 5 starts at
                        // 5.
                        col_ind = last_col;
                    } else {
                        col_ind = row.getLastColumn();
                    }

                    // Goes down to column 0 rather than stopping at the row's first column.
                    for (int colIndex = col_ind; colIndex >= 0; colIndex--) {
                        if (((AtomicBoolean) cancelled).get()) {
                            return null;
                        }
                        final Cell c = row.getCell(colIndex, true);

                        if (c != null) {
                            String text = CellText.getCellDisplayText(((Worksheet) sheet).getWorkbook(), c);
                            if (text != null && text.contains(searchText)) {
                                cell = c;
                                return c;
                            }
                        }

                    }
                }

            } catch (Exception ignore) {
            }
        }
        return null;
    }
    /**
     * Searches forward from row 0, column 0, through the last row. The stored cell must be
     * non-null but does not set the start. Like findFromActiveCell, it writes each cell read into
     * the cell field.
     */
    public Cell findFromStart() {
        if(cell != null && !TextUtils.isEmpty(searchText) && sheet != null) {
            try {
                ((AtomicBoolean) cancelled).set(false);

                for(int rowIndex = 0; rowIndex <= ((Worksheet) sheet).getLastRowNum(); rowIndex++) {

                    if(((AtomicBoolean) cancelled).get()) {
                        return null;
                    }
                    Row row = ((Worksheet) sheet).getRow(rowIndex);
                    if(row == null) {
                        continue;
                    }
                    int startColumn;

                    if (rowIndex == 0) {
                        startColumn = 0;
                    } else {
                        startColumn = row.getFirstColumn();
                    }


                    for(int colIndex = startColumn; colIndex <= row.getLastColumn(); colIndex++) {
                        if(((AtomicBoolean) cancelled).get()) {
                            return null;
                        }
                        cell  = row.getCell(colIndex, true);

                        if(cell != null) {
                            String text = CellText.getCellDisplayText(((Worksheet) sheet).getWorkbook(),((Cell) cell));
                            if (text != null && text.contains(searchText))
                            {
                                return (Cell)cell;
                            }
                        }

                    }
                }

                // Second pass covers rows from the sheet's first row number up to row 0 inclusive,
                // each from its first column; when the first row is 0, it reads row 0 again.
                for(int rowIndex = ((Worksheet) sheet).getFirstRowNum(); rowIndex <= 0; rowIndex++) {

                    if(((AtomicBoolean) cancelled).get()) {
                        return null;
                    }
                    Row row = ((Worksheet) sheet).getRow(rowIndex);
                    if(row == null) {
                        continue;
                    }

                    int startColumn;
                    startColumn = row.getFirstColumn();


                    for(int colIndex = startColumn; colIndex <= row.getLastColumn(); colIndex++) {
                        if(((AtomicBoolean) cancelled).get()) {
                            return null;
                        }
                        cell = row.getCell(colIndex, true);
                        if(cell != null) {
                            String text = CellText.getCellDisplayText(((Worksheet) sheet).getWorkbook(), ((Cell) cell));
                            if (text != null && text.contains(searchText))
                            {
                                return (Cell)cell;
                            }
                        }
                    }
                }
            }
            catch(Exception ignore) {}

        }
        return null;
    }

    /**
     * With the query gone, every search except findFromActiveCell returns null until
     * findFromActiveCell stores a new one.
     */
    public void clearSearchText() {
       searchText = null;
    }
    /**
     * A running scan sees this at its next row or cell check and returns null; the next search
     * that passes its checks clears the flag again.
     */
    public void cancel(){
    ((AtomicBoolean) cancelled).set(true);
    }

}
