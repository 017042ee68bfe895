/*
 * Loads a delimited text file into an in-memory spreadsheet model with one sheet. getModel
 * registers a default format and font, then parseCSVFile reads the whole file through
 * parseMultiLineCSV. That method joins records spanning several lines by the parity of countQuotes
 * and splits each record with parseCSVLine. Each field becomes a string cell whose value is its
 * index in the workbook's shared string table. Files longer than LARGE_FILE_THRESHOLD are handed
 * whole to StreamingCSVReader, and abortReader and dispose forward to it when one exists.
 */
package com.google.android.spw.fc.doc;

import com.google.android.spw.ss.model.baseModel.Cell;
import com.google.android.spw.ss.model.baseModel.Row;
import com.google.android.spw.ss.model.baseModel.Worksheet;
import com.google.android.spw.ss.model.baseModel.Sheet;
import com.google.android.spw.system.CacheIndex;
import com.google.android.spw.system.EditControl;
import app.text.FontStyle;
import style.CellStyle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CSVReader extends CacheIndex {
    private static final char DEFAULT_DELIMITER = ',';
    private static final char DEFAULT_QUOTE = '"';
    private static final String DEFAULT_ENCODING = "UTF-8";
    private String encoding;

    private String filePath;
    /**
     * The model getModel returns; once set, later getModel calls return it without reading the
     * file again. It stays null when the large-file path is taken.
     */
    private Sheet workbook;
    private boolean normalizeLineBreaks = true;

    private StreamingCSVReader streamingReader;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; only files strictly longer than this are streamed.
     */
    private static final long LARGE_FILE_THRESHOLD = 10 * 1024 * 1024;

    public CSVReader(EditControl control, String filePath, String encoding) {
        this.control = control;
        this.filePath = filePath;

        // An explicit non-empty encoding wins; otherwise the file is sniffed, and a missing file
        // falls back to UTF-8 so the constructor does not fail (getModel reports the missing file
        // instead).
        if (encoding != null && !encoding.isEmpty()) {
            this.encoding = encoding;
        } else {
            File file = new File(filePath);
            if (file.exists()) {
                this.encoding = EncodingDetector.detectEncoding(file);
                System.out.println("Auto-detected encoding for CSV: " + this.encoding);
            } else {
                this.encoding = DEFAULT_ENCODING;
            }
        }
    }

    /**
     * Only the parity of the result is used. A backslash hides the next character and a doubled
     * quote counts as none: a,"b""c",d gives 2 (record complete), while "x gives 1 (record
     * continues on the next line); null gives 0.
     */
    private int countQuotes(String line) {
        if (line == null) return 0;

        boolean hasBackslash = false;
        int count = 0;

        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);

            if (hasBackslash) {
                hasBackslash = false;
                continue;
            }

            if (c == '\\') {
                hasBackslash = true;
                continue;
            }

            if (c == '\"') {
                if (i + 1 < line.length() && line.charAt(i + 1) == '\"') {
                    i++;
                } else {
                    count++;
                }
            }
        }

        return count;
    }

    private String normalizeLineBreaks(String text) {
        if (text == null) return "";

        return normalizeLineBreaks ? replaceLineBreaks(text, " ") : text;
    }

    /**
     * Throws when the file is absent. Needs workbook already set up by getModel, because addString
     * and sheets are used on it.
     */
    private void parseCSVFile() throws Exception {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new Exception("CSV file not found: " + filePath);
        }

        List<List<String>> rows = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
            parseMultiLineCSV(reader, rows);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Worksheet sheet = new Worksheet();
        sheet.setSheetName("");
        sheet.setWorkbook(workbook);
        sheet.setDefaultRowHeight(18);
        sheet.setDefaultColWidth(72);

        // Every row gets the widest row's width, so short rows still size their Row the
        // same as the rest.
        int maxColumns = 0;
        for (List<String> row : rows) {
            maxColumns = Math.max(maxColumns, row.size());
        }

        // Row and cell numbers are zero-based positions in the record list, so a blank line still
        // takes a row, one with no cells.
        for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
            List<String> rowData = rows.get(rowIndex);
            Row row = new Row(maxColumns);
            row.rowNumber = rowIndex;
            row.sheet = sheet;

            for (int colIndex = 0; colIndex < rowData.size(); colIndex++) {
                String cellValue = rowData.get(colIndex);
                // Type 1 with an Integer value is a string cell holding a shared-string index,
                // matching what LightweightCell.createStringCell builds.
                Cell cell = new Cell((short) 1);
                cell.setRowNumber(rowIndex);
                cell.setColNumber(colIndex);

                cellValue = cellValue != null ? cellValue : "";
                cellValue = normalizeLineBreaks(cellValue);
                cell.setCellValue(workbook.addString(cellValue));
                cell.setSheet(sheet);
                cell.setCellStyle(0);
                row.addCell(cell);
            }

            row.finish();
            sheet.addRow(row);
        }

        // Only set when there is at least one row; an empty file keeps the sheet's own defaults.
        if (!rows.isEmpty()) {
            sheet.setFirstRowNum(0);
            sheet.setLastRowNum(rows.size() - 1);
        }

        sheet.setState((short) 2);
        sheet.setActiveCellRowCol(0, 0);
        workbook.sheets.put(0, sheet);
    }

    /**
     * A backslash is dropped and the next character kept literally; a quote toggles quoted mode,
     * inside which a doubled quote yields one quote; a comma splits only outside quotes. Other
     * quotes are dropped, so ab"c,d"e is one field abc,de. The last field is always added (a,
     * gives a and an empty field), but an empty string gives no fields.
     */
    private List<String> parseCSVLine(String csvLine) {
        List<String> result = new ArrayList<String>();

        if (csvLine == null || csvLine.isEmpty()) {
            return result;
        }

        StringBuilder currentValue = new StringBuilder();
        boolean inQuotes = false;
        boolean hasBackslash = false;

        for (int i = 0; i < csvLine.length(); i++) {
            char c = csvLine.charAt(i);

            if (hasBackslash) {
                currentValue.append(c);
                hasBackslash = false;
                continue;
            }

            if (c == '\\') {
                hasBackslash = true;
                continue;
            }

            if (c == DEFAULT_QUOTE) {
                if (inQuotes) {
                    if (i + 1 < csvLine.length() && csvLine.charAt(i + 1) == DEFAULT_QUOTE) {
                        currentValue.append(DEFAULT_QUOTE);
                        i++;
                    } else {
                        inQuotes = false;
                    }
                } else {
                    inQuotes = true;
                }
            } else if (c == DEFAULT_DELIMITER) {
                if (inQuotes) {
                    currentValue.append(c);
                } else {
                    result.add(currentValue.toString());
                    currentValue.setLength(0);
                }
            } else {
                currentValue.append(c);
            }
        }

        result.add(currentValue.toString());
        return result;
    }

    private void parseMultiLineCSV(BufferedReader reader, List<List<String>> rows) throws IOException {
        String line;
        StringBuilder multiLineBuilder = new StringBuilder();
        boolean inMultiLine = false;

        while ((line = reader.readLine()) != null && !abortReader) {
            int quoteCount = countQuotes(line);

            if (!inMultiLine) {
                if (multiLineBuilder.length() > 0) {
                    List<String> rowData = parseCSVLine(multiLineBuilder.toString());
                    rows.add(rowData);
                    multiLineBuilder.setLength(0);
                }

                if (quoteCount % 2 == 1) {
                    multiLineBuilder.append(line).append("\n");
                    inMultiLine = true;
                } else {
                    List<String> rowData = parseCSVLine(line);
                    rows.add(rowData);
                }
            } else {
                multiLineBuilder.append(line).append("\n");
                if (quoteCount % 2 == 1) {

                    if (multiLineBuilder.length() > 0) {
                        // Drops the \n added after the closing line so it does not end up in the
                        // last field.
                        multiLineBuilder.setLength(multiLineBuilder.length() - 1);
                    }
                    List<String> rowData = parseCSVLine(multiLineBuilder.toString());
                    rows.add(rowData);
                    multiLineBuilder.setLength(0);
                    inMultiLine = false;
                }
            }
        }

        // A record still open at end of input or on abort is kept, trailing \n included.
        if (multiLineBuilder.length() > 0) {
            List<String> rowData = parseCSVLine(multiLineBuilder.toString());
            rows.add(rowData);
        }
    }

    /**
     * CRLF is replaced first so the pair becomes one replacement: a\r\nb gives "a b", not two
     * spaces.
     */
    private String replaceLineBreaks(String input, String replacement) {
        if (input == null) return "";
        return input.replace("\r\n", replacement)
                .replace("\n", replacement)
                .replace("\r", replacement);
    }

    /**
     * Also aborts the streaming reader so a large-file scan stops too.
     */
    @Override
    public void abortReader() {
        super.abortReader();
        if (streamingReader != null) {
            streamingReader.abortReader();
        }
    }

    /**
     * Releases references only once isReaderFinish() is true; otherwise it does nothing.
     */
    @Override
    public void dispose() {
        if (isReaderFinish()) {
            if (streamingReader != null) {
                streamingReader.dispose();
                streamingReader = null;
            }
            workbook = null;
            filePath = null;
            control = null;
        }
    }

    /**
     * A missing file has length 0, takes the in-memory path and then fails in parseCSVFile. Format
     * 0, font 0 and colour 8 are registered before parsing because every cell uses style 0, whose
     * font refers to colour index 8.
     */
    @Override
    public Object getModel() throws Exception {
        if (workbook != null) {
            return workbook;
        }

        File file = new File(filePath);
        if (file.length() > LARGE_FILE_THRESHOLD) {
            streamingReader = new StreamingCSVReader(control, filePath, encoding);
            return streamingReader.getModel();
        }

        workbook = new Sheet(false);

        CellStyle format = new CellStyle();
        format.fontIndex = 0;
        workbook.formats.put(0, format);

        FontStyle font = new FontStyle();
        font.fontName = "Arial";
        font.size = 10;
        font.colorIndex = 8;
        workbook.fonts.put(0, font);

        workbook.setColor(8, 0xFF000000);

        parseCSVFile();

        return workbook;
    }
}
