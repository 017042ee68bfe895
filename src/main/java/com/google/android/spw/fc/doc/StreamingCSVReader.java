/*
 * Gives large delimited files a spreadsheet model without holding every row in memory. getModel
 * makes one pass, buildRowIndex, that counts records, finds the widest one and stores the byte
 * offset of every hundredth record, then registers a VirtualSheet and preloads the first rows.
 * getRow serves rows from cachedRows; on a miss preloadRows reads a window by seeking to the
 * nearest stored offset, skipping the remaining records with skipCSVLine and parsing the rest.
 * Cells are LightweightCell string cells, with each distinct text added to the string table once.
 * getModel must run before getRow, which otherwise sees zero rows.
 */
package com.google.android.spw.fc.doc;

import com.google.android.spw.ss.model.baseModel.Row;
import com.google.android.spw.ss.model.baseModel.Sheet;
import com.google.android.spw.system.CacheIndex;
import com.google.android.spw.system.EditControl;

import app.text.FontStyle;
import style.CellStyle;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StreamingCSVReader extends CacheIndex {
    private static final char DEFAULT_DELIMITER = ',';
    private static final char DEFAULT_QUOTE = '"';
    private static final String DEFAULT_ENCODING = "UTF-8";
    private String encoding;

    private String filePath;
    private File csvFile;
    private long fileSize;
    /**
     * rowOffsets.get(k) is the byte offset where record k*100 begins; slot 0 is always 0.
     */
    private List<Long> rowOffsets = new ArrayList<>();
    private static final int INDEX_CACHE_INTERVAL = 100;

    private Sheet workbook;
    private VirtualSheet virtualSheet;

    private int totalRows = 0;
    /**
     * Widest record found while indexing; every Row is created with this width.
     */
    private int maxColumns = 0;
    /**
     * Built rows keyed by zero-based record index, cleared whole when more than MAX_CACHED_ROWS
     * are held and a new window must be read.
     */
    private Map<Integer, Row> cachedRows = new HashMap<>();
    /**
     * Maps cell text to its string-table index so repeated values share one entry for the reader's
     * lifetime.
     */
    private Map<String, Integer> stringIndexes = new HashMap<>();
    private static final int MAX_CACHED_ROWS = 1000;
    /**
     * Lowest and highest rows of the windows loaded since the last clear, -1 while the cache is
     * empty.
     */
    private int cacheStartRow = -1;
    private int cacheEndRow = -1;

    /**
     * Compared in characters against an open multi-line record; reaching it stops the scan or read
     * at that point.
     */
    private static final int MAX_FIELD_SIZE = 10 * 1024 * 1024; // 10MB per field

    public StreamingCSVReader(EditControl control, String filePath, String encoding) {
        this.control = control;
        this.filePath = filePath;
        this.csvFile = new File(filePath);
        this.fileSize = csvFile.length();
        if (encoding != null && !encoding.isEmpty()) {
            this.encoding = encoding;
        } else {
            if (csvFile.exists()) {
                this.encoding = EncodingDetector.detectEncoding(csvFile);
                System.out.println("Auto-detected encoding for CSV: " + this.encoding);
            } else {
                this.encoding = DEFAULT_ENCODING;
            }
        }
    }

    /**
     * Sets totalRows and maxColumns and fills rowOffsets. Byte positions come from re-encoding
     * each line in the chosen encoding plus the terminator length, which assumes every line ends
     * like the first one. Example: CRLF endings and one-line records of 10 bytes put record 100 at
     * 100 * (10 + 2) = 1200.
     */
    private void buildRowIndex() throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(csvFile), encoding), 8192);
            String line;
            long currentOffset = 0;
            int rowCount = 0;
            int terminatorLength = detectLineTerminatorLength();

            // Byte offset of every INDEX_CACHE_INTERVAL-th row, used for seeking later
            rowOffsets.add(0L);
            StringBuilder multiLineBuilder = new StringBuilder();
            boolean inMultiLine = false;

            // On abort, totalRows keeps the records counted so far.
            while ((line = reader.readLine()) != null && !abortReader) {
                int quoteCount = countQuotes(line);

                if (!inMultiLine) {
                    if (quoteCount % 2 == 1) {
                        multiLineBuilder.append(line).append("\n");
                        inMultiLine = true;
                    } else {
                        List<String> row = parseCSVLine(line);
                        maxColumns = Math.max(maxColumns, row.size());
                        rowCount++;
                        if (rowCount % INDEX_CACHE_INTERVAL == 0) {
                            // Offset of the line after this record, using the terminator
                            // length found in the file.
                            rowOffsets.add(currentOffset + line.getBytes(encoding).length + terminatorLength);
                        }
                    }
                } else {
                    // Ends the whole scan, so records after this point are not counted.
                    if (multiLineBuilder.length() + line.length() > MAX_FIELD_SIZE) {
                        break;
                    }

                    multiLineBuilder.append(line).append("\n");
                    if (quoteCount % 2 == 1) {
                        List<String> row = parseCSVLine(multiLineBuilder.toString());
                        maxColumns = Math.max(maxColumns, row.size());
                        rowCount++;
                        if (rowCount % INDEX_CACHE_INTERVAL == 0) {
                            // currentOffset still points at the start of this closing line, so
                            // adding its length plus the terminator gives the start of the next record.
                            rowOffsets.add(currentOffset + line.getBytes(encoding).length + terminatorLength);
                        }
                        multiLineBuilder.setLength(0);
                        inMultiLine = false;
                    }
                }
                // Runs for every physical line, inner lines of multi-line records included, so
                // currentOffset is always the start of the next line.
                currentOffset += line.getBytes(encoding).length + terminatorLength;
            }
            totalRows = rowCount;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the first line ending found: LF or a lone CR give 1, CRLF gives 2, and a file with none
     * gives 1.
     */
    private int detectLineTerminatorLength() throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(csvFile), 8192);
        try {
            int b;
            while ((b = in.read()) != -1) {
                if (b == '\n') return 1;
                if (b == '\r') return in.read() == '\n' ? 2 : 1;
            }
            return 1;
        } finally {
            in.close();
        }
    }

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

    /**
     * Cells exist only for the fields present, so short records leave trailing columns empty; null
     * fields become "".
     */
    private Row createRow(int rowIndex, List<String> rowData) {
        Row row = new Row(maxColumns);
        row.rowNumber = rowIndex;
        row.sheet = virtualSheet;

        for (int colIndex = 0; colIndex < rowData.size(); colIndex++) {
            String cellValue = rowData.get(colIndex);
            if (cellValue == null) cellValue = "";

            // Each distinct string is added to the shared table once and its index reused.
            Integer knownIndex = stringIndexes.get(cellValue);
            int stringIndex;
            if (knownIndex != null) {
                stringIndex = knownIndex;
            } else {
                stringIndex = workbook.addString(cellValue);
                stringIndexes.put(cellValue, stringIndex);
            }
            LightweightCell cell = LightweightCell.createStringCell(rowIndex, colIndex, stringIndex);
            cell.setSheet(virtualSheet);
            cell.setCellValue(stringIndex);
            row.addCell(cell);
        }

        row.finish();
        return row;
    }

    /**
     * Clears caches and references only once isReaderFinish() is true; otherwise it does nothing.
     */
    @Override
    public void dispose() {
        if (isReaderFinish()) {
            cachedRows.clear();
            rowOffsets.clear();
            stringIndexes.clear();
            workbook = null;
            filePath = null;
            control = null;
        }
    }

    public int getMaxColumns() {
        return maxColumns;
    }

    /**
     * Built once; later calls return the same workbook. Format, font and colour are set up as in
     * CSVReader before indexing.
     */
    @Override
    public Object getModel() throws IOException {
        if (workbook != null) {
            return workbook;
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

        buildRowIndex();

        virtualSheet = new VirtualSheet(this);
        virtualSheet.setSheetName("");
        virtualSheet.setWorkbook(workbook);
        virtualSheet.setDefaultRowHeight(18);
        virtualSheet.setDefaultColWidth(72);
        virtualSheet.setFirstRowNum(0);
        // An empty file gives -1 here.
        virtualSheet.setLastRowNum(totalRows - 1);
        virtualSheet.setActiveCellRowCol(0, 0);
        virtualSheet.setState((short) 2);

        workbook.sheets.put(0, virtualSheet);

        // Preloads rows 0 to 100, or up to the last row of a smaller file; with no rows the end is
        // -1 and preloadRows reads nothing.
        int initialRows = Math.min(INDEX_CACHE_INTERVAL, totalRows - 1);
        preloadRows(0, initialRows);

        return workbook;
    }

    /**
     * Returns null outside 0..totalRows-1. On a miss it loads 50 rows each side, clipped to the
     * file: row 500 loads 450..550, row 10 loads 0..60. Read errors are printed and give null.
     */
    public Row getRow(int rowIndex) {
        if (rowIndex < 0 || rowIndex >= totalRows) return null;

        Row row = cachedRows.get(rowIndex);
        if (row != null) {
            return row;
        }

        int startRow = Math.max(0, rowIndex - INDEX_CACHE_INTERVAL / 2);
        int endRow = Math.min(totalRows - 1, rowIndex + INDEX_CACHE_INTERVAL / 2);
        try {
            preloadRows(startRow, endRow);
            return cachedRows.get(rowIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getTotalRows() {
        return totalRows;
    }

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

    private void preloadRows(int startRow, int endRow) throws IOException {
        if (startRow < 0 || endRow >= totalRows || startRow > endRow) return;

        // If every row in the range is cached nothing is read; at the first uncached row the whole
        // range is read in one pass and the method returns.
        for (int i = startRow; i <= endRow; i++) {
            if (!cachedRows.containsKey(i)) {
                // The cache is emptied rather than trimmed, so it can grow past MAX_CACHED_ROWS by
                // up to one window before the next clear.
                if (cachedRows.size() > MAX_CACHED_ROWS) {
                    cachedRows.clear();
                    cacheStartRow = -1;
                    cacheEndRow = -1;
                }

                List<List<String>> rows = readRowsFromFile(startRow, endRow);
                for (int j = 0; j < rows.size(); j++) {
                    int rowIndex = startRow + j;
                    List<String> rowData = rows.get(j);
                    // Rows already cached keep their existing Row objects.
                    if (!cachedRows.containsKey(rowIndex)) {
                        Row row = createRow(rowIndex, rowData);
                        cachedRows.put(rowIndex, row);
                    }
                }

                // Update cache range
                if (cacheStartRow == -1) {
                    cacheStartRow = startRow;
                    cacheEndRow = endRow;
                } else {
                    cacheStartRow = Math.min(cacheStartRow, startRow);
                    cacheEndRow = Math.max(cacheEndRow, endRow);
                }
                return;
            }
        }
    }

    /**
     * Reads records startRow..endRow inclusive, starting at the stored offset of the slot at or
     * below startRow and skipping the records in between: startRow 250 uses slot 2 (record 200)
     * and skips 50. A slot beyond the stored offsets falls back to offset 0.
     */
    private List<List<String>> readRowsFromFile(int startRow, int endRow) throws IOException {
        List<List<String>> rows = new ArrayList<List<String>>();

        int indexSlot = startRow / INDEX_CACHE_INTERVAL;
        long startOffset = indexSlot < rowOffsets.size() ? rowOffsets.get(indexSlot) : 0;
        int rowsToSkip = startRow - (indexSlot * INDEX_CACHE_INTERVAL);

        BufferedReader reader = null;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(csvFile, "r");
            raf.seek(startOffset);
            // Building the stream on the RandomAccessFile's descriptor makes reading start at the
            // sought offset.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(raf.getFD()), encoding), 8192);

            for (int i = 0; i < rowsToSkip; i++) {
                skipCSVLine(reader);
            }

            StringBuilder multiLineBuilder = new StringBuilder();
            boolean inMultiLine = false;
            int rowsRead = 0;
            String line;

            // rowsRead is checked before readLine, so at most endRow - startRow + 1 records are
            // read.
            while (rowsRead <= endRow - startRow && (line = reader.readLine()) != null && !abortReader) {
                int quoteCount = countQuotes(line);

                if (!inMultiLine) {
                    if (quoteCount % 2 == 1) {
                        multiLineBuilder.append(line).append("\n");
                        inMultiLine = true;
                    } else {
                        List<String> row = parseCSVLine(line);
                        rows.add(row);
                        rowsRead++;
                    }
                } else {
                    // An oversized multi-line record ends the read, so fewer rows than asked can
                    // come back.
                    if (multiLineBuilder.length() + line.length() > MAX_FIELD_SIZE) {
                        break;
                    }

                    multiLineBuilder.append(line).append("\n");
                    if (quoteCount % 2 == 1) {
                        // The closing line's "\n" is no part of the last field, as in CSVReader.
                        List<String> row = parseCSVLine(multiLineBuilder.substring(0, multiLineBuilder.length() - 1));
                        rows.add(row);
                        multiLineBuilder.setLength(0);
                        inMultiLine = false;
                        rowsRead++;
                    }
                }
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rows;
    }

    /**
     * Consumes one record: a line with an even quote count, or an odd-count opening line through
     * the next odd-count line. A blank line counts as a record, as in buildRowIndex.
     */
    private void skipCSVLine(BufferedReader reader) throws IOException {
        String line;
        boolean inMultiLine = false;

        while ((line = reader.readLine()) != null) {
            int quoteCount = countQuotes(line);

            if (!inMultiLine) {
                if (quoteCount % 2 == 1) {
                    inMultiLine = true;
                } else {
                    break;
                }
            } else {
                if (quoteCount % 2 == 1) {
                    break;
                }
            }
        }
    }
}
