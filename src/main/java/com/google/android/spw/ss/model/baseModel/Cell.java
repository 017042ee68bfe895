/*
 * Stores one spreadsheet cell as a type code plus an untyped value, and each getter reads that
 * value by the type's convention: a Double for numbers and dates, an Integer index into the
 * workbook's shared strings for text, a Boolean, or a byte error code. The cell reaches its
 * workbook only through its Worksheet, and getCellStyle follows that path to resolve the stored
 * style index. A cell must therefore be given its sheet before its style can be read. Display text
 * and merge-range indexes are filled in by other code and only kept here.
 */
package com.google.android.spw.ss.model.baseModel;

import java.util.Date;

import org.apache.poi.ss.usermodel.DateUtil;

import style.CellStyle;

/**
 * One cell: its type (0 number, 1 shared-string index, 2 formula, 3 blank, 4 boolean, 5 error),
 * its value, its place and its format index.
 */
public class Cell {
    public static final short TYPE_NUMERIC = 0;
    public static final short TYPE_STRING = 1;
    public static final short TYPE_FORMULA = 2;
    public static final short TYPE_BLANK = 3;

    /**
     * Decides how value is read. setCellType does not convert value, so a caller that changes the
     * type must also store a value of the matching kind.
     */
    protected short cellType;
    protected Object value;
    private String formula;
    private String formatValue;
    private int rowNumber;
    private int colNumber;
    private int styleIndex;
    /**
     * Starts at -1, meaning no numeric type has been recorded yet.
     */
    private short numericType = -1;
    /**
     * Index into the sheet's list from Worksheet.addMergeRange, or -1 when the cell is in no
     * merged block.
     */
    private int rangeAddressIndex = -1;
    private int expandedRangeAddressIndex = -1;
    private Worksheet sheet;

    public Cell(short cellType) {
        this.cellType = cellType;
    }

    public short getCellType() {
        return cellType;
    }

    public void setCellType(short cellType) {
        this.cellType = cellType;
    }

    public void setCellValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public double getNumberValue() {
        // A string cell's value is an Integer index, which is a Number, so this returns that index
        // (for example 3.0) rather than 0. Check the type first.
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }


    public boolean getBooleanValue() {
        return Boolean.TRUE.equals(value);
    }

    public byte getErrorValue() {
        // Narrowing to byte keeps only codes in -128..127. A null or non-numeric value gives 0.
        return value instanceof Number ? ((Number) value).byteValue() : 0;
    }

    /** The number as a date, counted from 1900 or, in a 1904 workbook, from 1904. */
    public Date getDateCellValue(boolean date1904) {
        return DateUtil.getJavaDate(getNumberValue(), date1904);
    }

    /** False for a blank cell or one that holds nothing. */
    public boolean hasValidValue() {
        // A boolean false or a numeric 0 still counts as valid. Only the blank type or a null
        // value fails.
        return cellType != TYPE_BLANK && value != null;
    }

    /** The text the cell shows, once worked out. */
    public String getCellFormatValue() {
        return formatValue;
    }

    public void setCellFormatValue(String formatValue) {
        this.formatValue = formatValue;
    }

    /** The shared-string index of a string cell, else -1. */
    public int getStringCellValueIndex() {
        // Testing both the type and the value's class means a string-typed cell whose value is not
        // an Integer returns -1 instead of failing the cast.
        return cellType == TYPE_STRING && value instanceof Integer ? (Integer) value : -1;
    }

    public String getCellFormulaValue() {
        return formula;
    }

    public void setCellFormulaValue(String formula) {
        this.formula = formula;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public int getColNumber() {
        return colNumber;
    }

    public void setColNumber(int colNumber) {
        this.colNumber = colNumber;
    }

    public Worksheet getSheet() {
        return sheet;
    }

    public void setSheet(Worksheet sheet) {
        this.sheet = sheet;
    }

    public void setCellStyle(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    public CellStyle getCellStyle() {
        // Null when the cell has no sheet or the sheet has no workbook. Also null when the
        // workbook holds no format under styleIndex, which starts at 0.
        return sheet != null && sheet.getWorkbook() != null ? sheet.getWorkbook().getStyle(styleIndex) : null;
    }

    public short getCellNumericType() {
        return numericType;
    }

    public void setCellNumericType(short numericType) {
        this.numericType = numericType;
    }

    public int getRangeAddressIndex() {
        return rangeAddressIndex;
    }

    public void setRangeAddressIndex(int index) {
        this.rangeAddressIndex = index;
    }

    public int getExpandedRangeAddressIndex() {
        return expandedRangeAddressIndex;
    }

    public void setExpandedRangeAddressIndex(int index) {
        this.expandedRangeAddressIndex = index;
    }

    /** Drops the rich-text root that a string cell may carry; plain cells hold none. */
    public void removeSTRoot() {
    }

    public void dispose() {
        // After this, getCellStyle returns null, getNumberValue returns 0 and hasValidValue
        // returns false.
        sheet = null;
        value = null;
    }
}
