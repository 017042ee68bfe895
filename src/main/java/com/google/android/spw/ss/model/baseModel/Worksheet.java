/*
 * Models one sheet. Rows sit in a TreeMap by row number, so lookups go by number and iteration is
 * ascending. Merged blocks sit in a list whose positions are the indexes that cells store. The
 * first and last row numbers are set by the reader rather than derived from the map, so callers
 * scanning that range must expect getRow to return null for absent rows. The active cell is found
 * through its row, blank cells included.
 */
package com.google.android.spw.ss.model.baseModel;

import java.util.Map;
import java.util.TreeMap;

import pane.PaneInfo;
import range.CellRange;

/**
 * One sheet of a workbook: its rows by number, default sizes, the active cell and the frozen pane.
 */
public class Worksheet {
    private String sheetName;
    private Sheet workbook;
    private final Map<Integer, Row> rows = new TreeMap<>();
    private int defaultRowHeight = 18;
    private int defaultColWidth = 72;
    private int firstRowNum;
    /**
     * With firstRowNum at 0, this -1 makes a first-to-last loop run zero times on an empty sheet.
     */
    private int lastRowNum = -1;
    private short state;
    private int activeCellRow;
    private int activeCellColumn;
    private int activeCellType;
    private PaneInfo paneInformation;
    private final java.util.List<CellRange> mergeRanges = new java.util.ArrayList<>();

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public Sheet getWorkbook() {
        return workbook;
    }

    public void setWorkbook(Sheet workbook) {
        this.workbook = workbook;
    }

    public int getDefaultRowHeight() {
        return defaultRowHeight;
    }

    public void setDefaultRowHeight(int height) {
        this.defaultRowHeight = height;
    }

    public void setDefaultColWidth(int width) {
        this.defaultColWidth = width;
    }


    public float getColumnPixelWidth(int column) {
        // Every column gets the default width, whatever its index.
        return defaultColWidth;
    }


    public boolean isColumnHidden(int column) {
        return false;
    }

    public void addRow(Row row) {
        // A row with the same number replaces the earlier one.
        rows.put(row.rowNumber, row);
    }

    public Row getRow(int rowIndex) {
        return rows.get(rowIndex);
    }

    /** Rows are looked up by their number here too. */
    public Row getRowByColumnsStyle(int index) {
        return getRow(index);
    }

    public int getPhysicalNumberOfRows() {
        // Counts only rows present in the map, which can be fewer than lastRowNum - firstRowNum +
        // 1.
        return rows.size();
    }

    public int getFirstRowNum() {
        return firstRowNum;
    }

    public void setFirstRowNum(int firstRowNum) {
        this.firstRowNum = firstRowNum;
    }

    public int getLastRowNum() {
        return lastRowNum;
    }

    public void setLastRowNum(int lastRowNum) {
        this.lastRowNum = lastRowNum;
    }


    public void setState(short state) {
        this.state = state;
    }

    public void setActiveCellRowCol(int row, int column) {
        this.activeCellRow = row;
        this.activeCellColumn = column;
    }

    public int getActiveCellRow() {
        return activeCellRow;
    }

    public int getActiveCellColumn() {
        return activeCellColumn;
    }

    /** How the active cell was picked: 1 by its row's header, 2 by its column's, 0 alone. */
    public int getActiveCellType() {
        return activeCellType;
    }

    public Cell getActiveCell() {
        Row row = getRow(activeCellRow);
        // Passes includeBlank as true, so a blank active cell is still returned. The result is
        // null only when the row or column holds no cell.
        return row == null ? null : row.getCell(activeCellColumn, true);
    }

    /** Adds a merged block and returns the index that its cells carry. */
    public int addMergeRange(CellRange range) {
        mergeRanges.add(range);
        // Indexes run 0, 1, 2 in the order blocks are added.
        return mergeRanges.size() - 1;
    }

    public CellRange getMergeRange(int index) {
        // A -1 index throws IndexOutOfBoundsException, so check Cell.getRangeAddressIndex before
        // calling.
        return mergeRanges.get(index);
    }


    public PaneInfo getPaneInformation() {
        return paneInformation;
    }

}
