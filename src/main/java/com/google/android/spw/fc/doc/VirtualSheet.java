/*
 * Exposes a StreamingCSVReader as a worksheet, asking the reader for row counts and rows on every
 * call instead of storing them, so the sheet's bounds follow the reader's current row total.
 */
package com.google.android.spw.fc.doc;

import com.google.android.spw.ss.model.baseModel.Row;
import com.google.android.spw.ss.model.baseModel.Worksheet;

class VirtualSheet extends Worksheet {
    private final StreamingCSVReader csvReader;

    public VirtualSheet(StreamingCSVReader csvReader) {
        this.csvReader = csvReader;
    }

    @Override
    public int getFirstRowNum() {
        return 0;
    }

    /**
     * Returns -1 when the reader has no rows.
     */
    @Override
    public int getLastRowNum() {
        return csvReader.getTotalRows() - 1;
    }

    @Override
    public int getPhysicalNumberOfRows() {
        return csvReader.getTotalRows();
    }

    @Override
    public Row getRow(int rowIndex) {
        return csvReader.getRow(rowIndex);
    }

    @Override
    public Row getRowByColumnsStyle(int index) {
        return getRow(index);
    }
}
