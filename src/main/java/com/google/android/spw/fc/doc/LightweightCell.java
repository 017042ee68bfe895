/*
 * A string cell that keeps its row, column, style index, string index and sheet in its own fields
 * rather than the Cell base fields, overriding the matching getters and setters. Text, style and
 * numeric value are looked up on demand through the sheet's workbook, so they come back as "",
 * null or 0.0 until setSheet is called.
 */
package com.google.android.spw.fc.doc;

import com.google.android.spw.ss.model.baseModel.Cell;
import com.google.android.spw.ss.model.baseModel.Worksheet;

import style.CellStyle;

public class LightweightCell extends Cell {
    private int rowNumber = 0;
    private int colNumber = 0;
    private int styleIndex = 0;
    private int stringIndex = -1;
    private Worksheet sheet = null;

    public LightweightCell(short cellType) {
        super(cellType);
    }

    /**
     * Both stringIndex and the base value hold the shared-string index; style is 0.
     */
    public static LightweightCell createStringCell(int rowNum, int colNum, int stringIndex) {
        LightweightCell cell = new LightweightCell((short) 1);
        cell.rowNumber = rowNum;
        cell.colNumber = colNum;
        cell.stringIndex = stringIndex;
        cell.styleIndex = 0;
        cell.value = stringIndex;
        return cell;
    }

    @Override
    public void dispose() {
        sheet = null;
    }

    @Override
    public short getCellNumericType() {
        return -1;
    }

    /**
     * Prefers stringIndex, then an Integer in value; a non-string cell or any other value gives
     * -1.
     */
    public int getCellStringValueIndex() {
        if (getCellType() == 1) {
            if (stringIndex >= 0) {
                return stringIndex;
            }
            Object value = this.value;
            if (value != null && value instanceof Integer) {
                return (Integer) value;
            }
        }
        return -1;
    }

    /**
     * Null while no sheet or no workbook is set.
     */
    @Override
    public CellStyle getCellStyle() {
        if (sheet != null && sheet.getWorkbook() != null) {
            return sheet.getWorkbook().getStyle(styleIndex);
        }
        return null;
    }

    public int getCellStyleIndex() {
        return styleIndex;
    }

    @Override
    public int getColNumber() {
        return colNumber;
    }

    @Override
    public int getExpandedRangeAddressIndex() {
        return -1;
    }

    /**
     * Parses the shared string as a double, so "3.5" gives 3.5; text that is not a number, a
     * non-string cell or a missing sheet or workbook give 0.0.
     */
    @Override
    public double getNumberValue() {
        if (getCellType() == 1) {
            if (sheet != null && sheet.getWorkbook() != null) {
                try {
                    String text = sheet.getWorkbook().getString(stringIndex);
                    return Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    return 0.0;
                }
            }
        }
        return 0.0;
    }

    @Override
    public int getRangeAddressIndex() {
        return -1;
    }

    @Override
    public int getRowNumber() {
        return rowNumber;
    }

    @Override
    public Worksheet getSheet() {
        return sheet;
    }

    /**
     * Returns "" unless the cell is type 1, has a sheet with a workbook, and has a string index of
     * 0 or more.
     */
    public String getStringCellValue() {
        if (getCellType() == 1) {
            if (sheet != null && sheet.getWorkbook() != null) {
                int strIndex = getCellStringValueIndex();
                if (strIndex >= 0) {
                    return sheet.getWorkbook().getString(strIndex);
                }
            }
        }
        return "";
    }

    @Override
    public void removeSTRoot() {
    }

    @Override
    public void setCellNumericType(short numericType) {
    }

    @Override
    public void setCellStyle(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    /**
     * Only Integer values are taken, as shared-string indexes; anything else is ignored.
     */
    @Override
    public void setCellValue(Object value) {
        if (value instanceof Integer) {
            this.stringIndex = (Integer) value;
            this.value = value;
        }
    }

    @Override
    public void setColNumber(int col) {
        this.colNumber = col;
    }

    @Override
    public void setExpandedRangeAddressIndex(int index) {
    }

    @Override
    public void setRangeAddressIndex(int index) {
    }

    @Override
    public void setRowNumber(int row) {
        this.rowNumber = row;
    }

    @Override
    public void setSheet(Worksheet sheet) {
        this.sheet = sheet;
    }
}
