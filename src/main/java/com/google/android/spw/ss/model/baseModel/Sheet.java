/*
 * Acts as the workbook. It owns the worksheets keyed by position, the cell formats and fonts keyed
 * by index, a palette from index to ARGB, and a list of shared strings that string cells point
 * into by index. Cells reach formats through Worksheet.getWorkbook and getStyle, and reach their
 * text through getSharedString. The indexes stored in cells are therefore meaningful only against
 * this object.
 */
package com.google.android.spw.ss.model.baseModel;

import app.text.FontStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import style.CellStyle;

/**
 * The engine's workbook: its sheets in order, the shared string table, cell formats, fonts and the
 * colour palette.
 */
public class Sheet {
    /** True for the old binary format, whose grid is 65536 rows by 256 columns. */
    public boolean legacyFormat;
    /** True when dates count from 1904 rather than 1900. */
    public boolean dateSystem;
    public final Map<Integer, Worksheet> sheets = new LinkedHashMap<>();
    public final Map<Integer, CellStyle> formats = new HashMap<>();
    public final Map<Integer, FontStyle> fonts = new HashMap<>();
    private final Map<Integer, Integer> colors = new HashMap<>();
    private final List<String> sharedStrings = new ArrayList<>();

    public Sheet(boolean legacyFormat) {
        this.legacyFormat = legacyFormat;
    }

    /** Adds the text to the shared string table and returns its index. */
    public int addString(String text) {
        // Does not remove duplicates. Adding "a" to an empty table gives 0, and adding it again
        // gives 1.
        sharedStrings.add(text);
        return sharedStrings.size() - 1;
    }

    public String getSharedString(int index) {
        // Out-of-range indexes, including the -1 that Cell.getStringCellValueIndex returns for
        // non-string cells, give null instead of throwing.
        return index >= 0 && index < sharedStrings.size() ? sharedStrings.get(index) : null;
    }

    public String getString(int index) {
        return getSharedString(index);
    }

    public void setColor(int index, int argb) {
        colors.put(index, argb);
    }


    public CellStyle getStyle(int index) {
        return formats.get(index);
    }


    public int getNumberOfSheets() {
        return sheets.size();
    }

    public Worksheet getSheetAt(int index) {
        // Looks up by the key used when the sheet was put, not by iteration position, so an absent
        // key gives null.
        return sheets.get(index);
    }

    /** The sheet with that name, ignoring case, or null. */
    public Worksheet getSheet(String name) {
        // Returns the first match in insertion order. A null name never matches, because
        // equalsIgnoreCase(null) is false.
        for (Worksheet sheet : sheets.values()) {
            if (sheet != null && sheet.getSheetName() != null && sheet.getSheetName().equalsIgnoreCase(name)) {
                return sheet;
            }
        }
        return null;
    }
}
