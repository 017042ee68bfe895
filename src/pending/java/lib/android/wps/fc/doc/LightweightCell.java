/*
 * Implements a spreadsheet cell that stores only its position, a style index and a shared-string
 * index, and resolves text, numbers and style through its sheet's workbook on demand.
 * createStringCell builds these string cells. Style, text and number lookups return null, "" or
 * 0.0 until setSheet links a sheet that has a workbook.
 */
package lib.android.wps.fc.doc;

import lib.android.wps.ss.model.baseModel.Cell;
import lib.android.wps.ss.model.baseModel.Sheet;

import style.CellStyle;

public class LightweightCell extends Cell {
    private Sheet sheet = null;
    private int rowNumber = 0;
    private int colNumber = 0;
    /**
     * Key passed to the workbook's getCellStyle; createStringCell sets it to 0.
     */
    private int styleIndex = 0;
    /**
     * -1 means no shared string is set; getCellStringValueIndex then falls back to an Integer held
     * in value.
     */
    private int stringIndex = -1;

    public LightweightCell(short type) {
        super(type);
    }

    /**
     * Numeric subtypes, range addresses and the STRoot are not tracked: the getters return -1, and
     * the setters and removeSTRoot do nothing.
     */
    @Override
    public short getCellNumericType() {
        return -1;
    }

    @Override
    public void setCellNumericType(short type) {
    }

    @Override
    public int getRowNumber() {
        return rowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    @Override
    public int getColNumber() {
        return colNumber;
    }

    @Override
    public void setColNumber(int colNumber) {
        this.colNumber = colNumber;
    }

    public int getCellStyleIndex() {
        return styleIndex;
    }

    @Override
    public void setRangeAddressIndex(int index) {
    }

    @Override
    public int getRangeAddressIndex() {
        return -1;
    }

    @Override
    public int getExpandedRangeAddressIndex() {
        return -1;
    }

    @Override
    public void setExpandedRangeAddressIndex(int index) {
    }

    @Override
    public CellStyle getCellStyle() {
        if (sheet != null && sheet.getWorkbook() != null) {
            return sheet.getWorkbook().getCellStyle(styleIndex);
        }
        return null;
    }

    public String getStringCellValue() {
        if (getCellType() == 1) {
            if (sheet != null && sheet.getWorkbook() != null) {
                int stringIndex = getCellStringValueIndex();
                if (stringIndex >= 0) {
                    return sheet.getWorkbook().getSharedString(stringIndex);
                }
            }
        }
        return "";
    }

    /**
     * Parses the shared string as a double, so "12.5" gives 12.5 and "abc" gives 0.0. Cells not of
     * type 1, the type createStringCell uses, also give 0.0.
     */
    @Override
    public double getNumberValue() {
        if (getCellType() == 1) {
            if (sheet != null && sheet.getWorkbook() != null) {
                try {
                    String numStr = sheet.getWorkbook().getSharedString(stringIndex);
                    return Double.parseDouble(numStr);
                } catch (NumberFormatException e) {
                    return 0.0;
                }
            }
        }
        return 0.0;
    }

    /**
     * Prefers the stringIndex field when it is non-negative, then an Integer stored in value. Any
     * other case, including cell types other than 1, gives -1.
     */
    public int getCellStringValueIndex() {
        if (getCellType() == 1) {
            if (stringIndex >= 0) {
                return stringIndex;
            }
            if (value != null) {
                if (value instanceof Integer) {
                    return (Integer) value;
                }
            }
        }
        return -1;
    }

    /**
     * Only Integer values are accepted, and each is stored as both the shared-string index and
     * value; other values are ignored.
     */
    @Override
    public void setCellValue(Object value) {
        if (value instanceof Integer) {
            this.stringIndex = (Integer) value;
            this.value = value;
        }
    }

    @Override
    public void setCellStyle(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    @Override
    public Sheet getSheet() {
        return sheet;
    }

    @Override
    public void setSheet(Sheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void removeSTRoot() {
    }

    /**
     * Dropping the sheet makes later style and text lookups return null and "", while the stored
     * indexes stay as they were.
     */
    @Override
    public void dispose() {
        sheet = null;
    }

    public static LightweightCell createStringCell(int rowNumber, int colNumber, int stringIndex) {
        LightweightCell cell = new LightweightCell((short) 1);
        cell.rowNumber = rowNumber;
        cell.colNumber = colNumber;
        cell.stringIndex = stringIndex;
        cell.styleIndex = 0;
        cell.value = stringIndex;
        return cell;
    }
}
