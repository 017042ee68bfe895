/*
 * Computes pixel geometry for cells, merged ranges and shape anchors on a worksheet, and the text
 * a cell displays. Sheet coordinates come from summing visible column widths and row heights from
 * the origin. View coordinates start after the headers, skip to the viewport's first row or
 * column, and scale by the controller's zoom. The instance methods all fill and return the one
 * RectF held by INSTANCE, so each call overwrites the result of the previous one, and a caller
 * that needs to keep a rectangle must copy it first. getCellDisplayText formats a cell once and
 * stores the text on the cell for later calls.
 */
package app.sheet;

import android.graphics.Rect;
import android.graphics.RectF;

import org.apache.poi.ss.formula.eval.ErrorEval;
import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.ss.model.baseModel.Cell;
import com.google.android.spw.ss.model.baseModel.Row;
import com.google.android.spw.ss.model.baseModel.Sheet;
import com.google.android.spw.ss.model.baseModel.Worksheet;
import com.google.android.spw.ss.util.format.NumericFormatter;

import anchor.ShapeAnchor;
import app.core2.ThemeResources;
import controller.SheetController;
import range.CellRange;
import style.CellStyle;
import style.NumFormat;

public final class CellText {

    public static final CellText INSTANCE;
    /**
     * Created once in the static initializer and reused by every RectF method, so callers get the
     * same object back each time.
     */
    public RectF rect;

    /**
     * Returns the unzoomed sheet-pixel bounds of the whole merged range when the cell belongs to
     * one, otherwise of the single cell. For example, with 64-pixel columns, column 2 spans left
     * 128 to right 192.
     */
    public static Rect getCellRect(Worksheet sheet, int rowNo, int colNo) {
        if (sheet.getRow(rowNo) != null && sheet.getRow(rowNo).getCell(colNo, true) != null) {
            Cell c = sheet.getRow(rowNo).getCell(colNo, true);
            // A negative range index means the cell is not part of a merged range.
            if (c.getRangeAddressIndex() >= 0) {
                CellRange ca = sheet.getMergeRange(c.getRangeAddressIndex());
                Rect rect = new Rect();
                rect.left = Math.round(getColumnX(sheet, ca.firstColumn, 0));
                rect.top = Math.round(getRowY(sheet, ca.firstRow, 0));
                // Range bounds are inclusive, so the right and bottom edges are the start of the
                // column and row after the last one.
                rect.right = Math.round(getColumnX(sheet, ca.lastColumn + 1, 0));
                rect.bottom = Math.round(getRowY(sheet, ca.lastRow + 1, 0));
                return rect;
            }
        }

        Rect rect = new Rect();
        rect.left = Math.round(getColumnX(sheet, colNo, 0));
        rect.top = Math.round(getRowY(sheet, rowNo, 0));
        rect.right = Math.round(getColumnX(sheet, colNo + 1, 0));
        rect.bottom = Math.round(getRowY(sheet, rowNo + 1, 0));
        return rect;
    }

    /**
     * The top-left corner is the start cell's position plus its offsets. Type 1 takes its size
     * from the end anchor, type 0 from the stored width and height, and other types keep the size
     * of the new Rectangle.
     */
    public static Rectangle getShapeRectangle(Worksheet sheet, ShapeAnchor shape) {
        Rectangle r = new Rectangle();
        if (shape == null) {
            return null;
        }
        r.x = Math.round(getColumnX(sheet, shape.getStart().getColumn(), shape.getStart().getColumnOffset()));
        r.y = Math.round(getRowY(sheet, shape.getStart().getRow(), shape.getStart().getRowOffset()));
        if (shape.getType() == 1) {
            r.width = Math.round(getColumnX(sheet, shape.getEnd().getColumn(), shape.getEnd().getColumnOffset()) - r.x);
            r.height = Math.round(getRowY(sheet, shape.getEnd().getRow(), shape.getEnd().getRowOffset()) - r.y);
        } else if (shape.getType() == 0) {
            r.width = shape.getWidth();
            r.height = shape.getHeight();
        }

        return r;
    }

    /**
     * Returns null for a cell without a valid value, and returns the cached text if there is one.
     * Otherwise it formats the value according to its type and caches the result on the cell.
     */
    public static String getCellDisplayText(Sheet sheet, Cell cell) {
        if (!cell.hasValidValue()) {
            return null;
        } else {
            String value = "";
            if (cell.getCellFormatValue() != null) {
                return cell.getCellFormatValue();
            } else {
                CellStyle cellStyle = cell.getCellStyle();
                short _cellType = cell.getCellType();
                switch (_cellType) {
                    case 0:
                        String pattern = null;
                        short formatCd = 6;
                        // Creating the number format here changes the style itself, so the pattern
                        // can be read without a null check.
                        if (cellStyle.numberFormat == null) {
                            cellStyle.numberFormat = new NumFormat();
                        }
                        pattern = cellStyle.numberFormat.pattern;
                        // With no pattern the number is formatted as "General" with format code 6.
                        // Otherwise the numeric type cached on the cell is reused, or it is
                        // derived from the pattern and stored for next time.
                        if (pattern == null) {
                            pattern = "General";
                        } else {
                            if (cell.getCellNumericType() > 0) {
                                formatCd = cell.getCellNumericType();
                            } else {
                                formatCd = NumericFormatter.instance.getFormatType(pattern);
                                cell.setCellNumericType(formatCd);
                            }

                        }
                        String fv;
                        try {
                            // Format code 10 formats the value as a date, then turns the cell into
                            // a string cell that holds the text as a shared string.
                            if (formatCd == 10) {
                                value = NumericFormatter.instance.formatDate(pattern, cell.getDateCellValue(sheet.dateSystem));
                                cell.setCellType((short)1);
                                cell.setCellValue(sheet.addString(value));
                            } else {
                                value = NumericFormatter.instance.formatNumber(pattern, cell.getNumberValue(), formatCd);
                            }
                            break;
                        } catch (Exception ex) {
                            fv = String.valueOf(cell.getNumberValue());
                        }

                        value = fv;
                        break;
                    case 1:
                        if (cell.getStringCellValueIndex() >= 0) {
                            value = sheet.getSharedString(cell.getStringCellValueIndex());
                        } else {
                            value = "";
                        }
                        break;
                    case 4:
                        // Booleans are shown in upper case, such as "TRUE".
                        value = String.valueOf(cell.getBooleanValue()).toUpperCase();
                        break;
                    case 5:
                        value = ErrorEval.getText(cell.getErrorValue());
                        break;
                    default:
                        value = "";
                }

                // The result is cached even when it is empty, so later calls return it without
                // formatting again.
                cell.setCellFormatValue(value);
                return value;
            }
        }
    }

    /**
     * Adds the pixel widths of the visible columns before col to the offset x. For example, with
     * 64-pixel columns and column 1 hidden, col 3 gives 128 + x.
     */
    public static float getColumnX(Worksheet sheet, int col, int x) {
        float width = 0.0F;
        for (int i = 0; i < col; ++i) {
            if (!sheet.isColumnHidden(i)) {
                width = sheet.getColumnPixelWidth(i) + width;
            }
        }

        return x + width;
    }

    /**
     * Starts at the header width and begins counting at the viewport's left column. An unaligned
     * left column adds only its zoomed remaining width, and each later visible column adds its
     * zoomed width. The last argument is a horizontal offset added without scaling. Example:
     * header 40, zoom 2, left column 3 unaligned with 10 remaining, 64-pixel columns, col 5 gives
     * 40 + 20 + 128 = 188.
     */
    public static float getColumnXInView(SheetController ctl, int col, float y) {
        int index = -1;
        float x = ctl.header.width;
        Worksheet sheet = ctl.sheet;
        index = ctl.viewport.leftColumn;
        if (index <= 0) {
            index = 0;
        }

        // The partial first column is only counted when col lies past the left column; otherwise
        // the result is just the header width plus the offset.
        if (index < col && !ctl.viewport.columnAligned) {
            ++index;
            x = (float) (ctl.viewport.remainingWidth * ctl.zoom + x);
        }

        // legacy workbooks have a smaller column limit
        int maxCol = 16384;
        if (sheet.getWorkbook().legacyFormat) {
            maxCol = 256;
        }

        // The loop stops at the format's column limit even if col is larger.
        for (int i = index; i < col && i <= maxCol; ++i) {
            if (!sheet.isColumnHidden(i)) {
                x += (float) ((double) sheet.getColumnPixelWidth(i) * ctl.zoom);
            }
        }

        x += y;
        return x;
    }

    /**
     * Skips hidden rows and uses the sheet's default height for rows that do not exist, then adds
     * the offset y.
     */
    public static float getRowY(Worksheet sheet, int row, int y) {
        Row r = null;
        float height = 0.0F;

        for (int i = 0; i < row; ++i) {
            r = sheet.getRow(i);
            if (r == null || !r.isHidden()) {
                float rheight = 0.0F;
                if (r == null) {
                    rheight = sheet.getDefaultRowHeight();
                } else {
                    rheight = r.height;
                }

                height += rheight;
            }
        }

        return height + y;
    }

    /**
     * Mirrors getColumnXInView for rows. It starts at a fixed 30 units scaled by zoom, counts an
     * unaligned top row by its remaining height, and stops at the format's row limit.
     */
    public static float getRowYInView(SheetController ctl, int row, float y) {
        Row r = null;
        int index = -1;
        float ry = 30.0F * (float) ctl.zoom;
        Worksheet sheet = ctl.sheet;
        index = ctl.viewport.topRow;
        if (index <= 0) {
            index = 0;
        }

        if (index < row && !ctl.viewport.rowAligned) {
            ++index;
            ry = (float) (ctl.viewport.remainingHeight * ctl.zoom + ry);
        }

        // legacy workbooks have a smaller row limit
        int maxRow = 1048576;
        if (sheet.getWorkbook().legacyFormat) {
            maxRow = 65536;
        }

        for (int i = index; i < row && i <= maxRow; ++i) {
            r = sheet.getRow(i);
            if (r == null || !r.isHidden()) {
                float rheight = 0.0F;
                if (r == null) {
                    rheight = ctl.sheet.getDefaultRowHeight();
                } else {
                    rheight = r.height;
                }

                ry += rheight * ctl.zoom;
            }
        }

        ry += y;
        return ry;
    }

    // swaps width and height around the center for near-vertical angles
    public static void rotateRectangle(Rectangle srcRect, float angle) {
        // Example at 90 degrees: a rectangle at 0,0 that is 100 wide and 20 tall has its center at
        // 50,10. It becomes x 40, y -40, 20 wide and 100 tall. Halving the sides uses integer
        // division.
        angle %= 360.0F;
        if ((angle > 45.0F && angle <= 135.0F) || (angle > 225.0F && angle < 315.0F)) {
            double cx = srcRect.getCenterX();
            double cy = srcRect.getCenterY();
            srcRect.x = (int) Math.round(cx - (double) (srcRect.height / 2));
            srcRect.y = (int) Math.round(cy - (double) (srcRect.width / 2));
            int w = srcRect.width;
            srcRect.width = srcRect.height;
            srcRect.height = w;
        }
    }

    /**
     * Uses the merged range's bounds unless ThemeResources.defaultFlag is set, in which case only
     * the single cell's bounds are used.
     */
    public RectF getCellRectF(SheetController ctl, int rowNo, int colNo) {
        Worksheet sheet = ctl.sheet;
        if (sheet.getRow(rowNo) != null && sheet.getRow(rowNo).getCell(colNo, true) != null) {
            Cell c = sheet.getRow(rowNo).getCell(colNo, true);
            if (c.getRangeAddressIndex() >= 0 && !ThemeResources.defaultFlag) {
                CellRange ca = sheet.getMergeRange(c.getRangeAddressIndex());
                return this.getRangeRectF(ctl, ca);
            }
        }

        RectF r = this.rect;
        r.left = getColumnXInView(ctl, colNo, 0.0F);
        r.top = getRowYInView(ctl, rowNo, 0.0F);
        r.right = getColumnXInView(ctl, colNo + 1, 0.0F);
        r.bottom = getRowYInView(ctl, rowNo + 1, 0.0F);
        return r;
    }

    /**
     * Spans columns scolNo through ecolNo of one row. The right edge grows to the last column of
     * the merged range that holds the ecolNo cell, but only when both end cells exist.
     */
    public RectF getMergedCellRectF(SheetController ctl, int rowNo, int scolNo, int ecolNo) {
        int index = scolNo;
        index = ecolNo;
        Worksheet sheet = ctl.sheet;
        if (sheet.getRow(rowNo) != null) {
            if (sheet.getRow(rowNo).getCell(scolNo, true) != null && sheet.getRow(rowNo).getCell(ecolNo, true) != null) {
                Cell c = sheet.getRow(rowNo).getCell(ecolNo, true);
                if (c.getRangeAddressIndex() >= 0) {
                    CellRange ca = sheet.getMergeRange(c.getRangeAddressIndex());
                    index = ca.lastColumn;
                }
            }
        }

        RectF r = this.rect;
        r.left = getColumnXInView(ctl, scolNo, 0.0F);
        r.top = getRowYInView(ctl, rowNo, 0.0F);
        r.right = getColumnXInView(ctl, index + 1, 0.0F);
        r.bottom = getRowYInView(ctl, rowNo + 1, 0.0F);
        return r;
    }

    public RectF getRangeRectF(SheetController ctl, CellRange ca) {
        RectF r = this.rect;
        r.left = getColumnXInView(ctl, ca.firstColumn, 0.0F);
        r.top = getRowYInView(ctl, ca.firstRow, 0.0F);
        r.right = getColumnXInView(ctl, ca.lastColumn + 1, 0.0F);
        r.bottom = getRowYInView(ctl, ca.lastRow + 1, 0.0F);
        return r;
    }

    static {
        // Builds the shared instance together with the single RectF that its methods reuse.
        CellText cellText = new CellText();
        cellText.rect = new RectF();
        INSTANCE = cellText;
    }
}
