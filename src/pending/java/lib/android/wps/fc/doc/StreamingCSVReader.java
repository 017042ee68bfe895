/*
 * Loads a CSV file lazily as a one-sheet spreadsheet model. getModel sets up workbook defaults,
 * then buildRowIndex makes one full pass that counts logical rows, finds the widest row and
 * records the byte offset of every 100th row. Later getRow calls seek to the nearest recorded
 * offset, parse a window of rows around the request and cache them as rows of shared-string cells.
 * getModel must run first, since it sets totalRows, rowOffsets, workbook and virtualSheet. Quoted
 * fields that span several physical lines are joined by tracking whether a line holds an odd count
 * of unescaped quotes.
 */
package lib.android.wps.fc.doc;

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

import lib.android.wps.ss.model.baseModel.Row;
import lib.android.wps.ss.model.baseModel.SpreadsheetModel;
import lib.android.wps.system.BaseReader;
import lib.android.wps.system.ReaderControl;

import font.FontInfo;
import style.CellStyle;

public class StreamingCSVReader extends BaseReader {

    private static final char DEFAULT_DELIMITER = ',';
    private static final char DEFAULT_QUOTE = '"';
    /**
     * When the cache already holds more than this many rows, preloadRows empties it before loading
     * the next window.
     */
    private static final int MAX_CACHED_ROWS = 1000;
    /**
     * Spacing between rowOffsets entries, and also the width of the window getRow loads, half
     * before and half after the requested row.
     */
    private static final int INDEX_CACHE_INTERVAL = 100;
    private static final String DEFAULT_ENCODING = "UTF-8";
    private String encoding;
    private long fileSize;
    private File csvFile;
    private String filePath;
    private SpreadsheetModel workbook;
    private VirtualSheet virtualSheet;
    // Byte offset of the start of every INDEX_CACHE_INTERVAL-th row
    private List<Long> rowOffsets = new ArrayList<>();
    private int totalRows = 0;
    private int maxColumns = 0;
    /**
     * Parsed rows keyed by zero-based logical row index.
     */
    private Map<Integer, Row> cachedRows = new HashMap<>();
    /**
     * Maps field text to its shared-string index, so each distinct text is added to the workbook
     * once and the index survives cache clears.
     */
    private Map<String, Integer> stringIndexes = new HashMap<>();
    /**
     * Span covering every window loaded since the last cache clear; -1 means none.
     */
    private int cacheStartRow = -1;
    private int cacheEndRow = -1;

    public StreamingCSVReader(ReaderControl control, String filePath, String encoding) {
        this.control = control;
        this.filePath = filePath;
        this.csvFile = new File(filePath);
        this.fileSize = csvFile.length();
        // A null or empty encoding is detected from the file when the file exists; otherwise UTF-8
        // is used.
        if (encoding == null || encoding.isEmpty()) {
            if (csvFile.exists()) {
                this.encoding = EncodingDetector.detectEncoding(csvFile);
                System.out.println("Auto-detected encoding for CSV: " + this.encoding);
            } else {
                this.encoding = DEFAULT_ENCODING;
            }
        } else {
            this.encoding = encoding;
        }
    }

    /**
     * Builds the model once and returns the same instance on later calls. Default style 0 uses
     * font 0, whose colorIndex 8 matches the color registered just below.
     */
    @Override
    public Object getModel() throws IOException {
        if (workbook != null) {
            return workbook;
        }
        workbook = new SpreadsheetModel(false);
        CellStyle defaultStyle = new CellStyle();
        defaultStyle.fontIndex = 0;
        workbook.cellStyles.put(0, defaultStyle);
        FontInfo defaultFont = new FontInfo();
        defaultFont.name = "Arial";
        defaultFont.size = 10.0F;
        defaultFont.colorIndex = 8;
        workbook.fonts.put(0, defaultFont);
        int colorIndex = 8;
        int color = -16777216;
        workbook.addColor(colorIndex, color);
        // The index pass must run before the sheet is set up, because setLastRowNum and the
        // preload both need totalRows.
        buildRowIndex();
        virtualSheet = new VirtualSheet(this);
        virtualSheet.setSheetName("Sheet1");
        virtualSheet.setWorkbook(workbook);
        virtualSheet.setDefaultRowHeight(18);
        virtualSheet.setDefaultColWidth(72);
        virtualSheet.setFirstRowNum(0);
        virtualSheet.setLastRowNum(totalRows - 1);
        virtualSheet.setActiveCellRowCol(0, 0);
        virtualSheet.setState((short) 2);
        workbook.sheets.put(0, virtualSheet);
        // Loads rows 0 to 100 for a file of at least 101 rows. With no rows the end is -1, and
        // preloadRows returns at once.
        preloadRows(0, Math.min(INDEX_CACHE_INTERVAL, totalRows - 1));
        return workbook;
    }

    /**
     * Reads the whole file once with the same quote and field rules as readRowsFromFile, so row
     * numbers and offsets agree between the two. An abort leaves totalRows at the rows counted so
     * far.
     */
    private void buildRowIndex() throws IOException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(csvFile), encoding), 8192);
            long filePointer = 0;
            // The first line's terminator length is applied to every line, so offsets assume one
            // line-ending style throughout the file.
            int newlineLength = detectLineTerminatorLength();
            int lineCount = 0;
            StringBuilder multiLineBuffer = new StringBuilder();
            boolean inMultiLineString = false;
            // Entry k holds the byte start of row k * 100, so entry 0 is the file start.
            rowOffsets.add(0L);
            String line;
            while ((line = reader.readLine()) != null && !abortReader) {
                int quoteCount = countQuotes(line);
                if (!inMultiLineString) {
                    // An even quote count means the line is a complete row; an odd count opens a
                    // quoted field that continues on the next line.
                    if (quoteCount % 2 == 0) {
                        List<String> fields = parseCSVLine(line);
                        maxColumns = Math.max(maxColumns, fields.size());
                        lineCount++;
                        if (lineCount % INDEX_CACHE_INTERVAL == 0) {
                            // The offset of the next row is the current line's start plus its
                            // encoded byte length plus the newline length, e.g. 40 + 12 + 1 = 53.
                            rowOffsets.add(filePointer + line.getBytes(encoding).length + newlineLength);
                        }
                    } else {
                        multiLineBuffer.append(line).append("\n");
                        inMultiLineString = true;
                    }
                } else {
                    multiLineBuffer.append(line).append("\n");
                    // An odd count on a continuation line closes the open field, and the buffered
                    // lines, newlines included, are parsed as one row.
                    if (quoteCount % 2 == 1) {
                        List<String> fields = parseCSVLine(multiLineBuffer.toString());
                        maxColumns = Math.max(maxColumns, fields.size());
                        lineCount++;
                        if (lineCount % INDEX_CACHE_INTERVAL == 0) {
                            // filePointer still holds the start of this closing line, so this
                            // offset is the start of the row after the joined one.
                            rowOffsets.add(filePointer + line.getBytes(encoding).length + newlineLength);
                        }
                        multiLineBuffer.setLength(0);
                        inMultiLineString = false;
                    }
                }
                // readLine strips the terminator, so its length is added back to keep filePointer
                // at the byte start of the next physical line.
                filePointer += line.getBytes(encoding).length + newlineLength;
            }
            totalRows = lineCount;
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

    // Returns 2 when the first line ends with CR LF, otherwise 1.
    private int detectLineTerminatorLength() throws IOException {
        FileInputStream in = new FileInputStream(csvFile);
        try {
            byte[] buf = new byte[8192];
            // prev carries over between buffer reads, so a CR ending one 8192-byte chunk still
            // pairs with an LF that starts the next.
            int prev = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                for (int i = 0; i < n; i++) {
                    if (buf[i] == '\n') {
                        return prev == '\r' ? 2 : 1;
                    }
                    prev = buf[i];
                }
            }
            return 1;
        } finally {
            in.close();
        }
    }

    /**
     * Returns null for an index outside 0 to totalRows - 1, or when loading fails with an
     * exception.
     */
    public Row getRow(int rowIndex) {
        if (rowIndex < 0 || rowIndex >= totalRows) {
            return null;
        }
        Row row = cachedRows.get(rowIndex);
        if (row != null) {
            return row;
        }
        // Example: row 30 of 500 loads rows 0 to 80, a window of 50 on either side clamped at the
        // file start.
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

    /**
     * Invalid ranges are ignored, and nothing is read when every row in the range is already
     * cached.
     */
    private void preloadRows(int startRow, int endRow) throws IOException {
        if (startRow < 0 || endRow >= totalRows || startRow > endRow) {
            return;
        }
        boolean needLoad = false;
        for (int i = startRow; i <= endRow; i++) {
            if (!cachedRows.containsKey(i)) {
                needLoad = true;
                break;
            }
        }
        if (!needLoad)
            return;
        // The size check runs before loading, so the cache can grow past the limit by one window
        // before it is cleared.
        if (cachedRows.size() > MAX_CACHED_ROWS) {
            cachedRows.clear();
            cacheStartRow = -1;
            cacheEndRow = -1;
        }
        // The whole range is reread even if only part of it is missing. If the file yields fewer
        // rows than asked for, the rest stay uncached.
        List<List<String>> rowsData = readRowsFromFile(startRow, endRow);
        for (int i = 0; i < rowsData.size(); i++) {
            int rowIndex = startRow + i;
            List<String> rowData = rowsData.get(i);
            // Rows already cached are kept, so a caller holding a cached row keeps the same
            // instance.
            if (!cachedRows.containsKey(rowIndex)) {
                Row row = createRow(rowIndex, rowData);
                cachedRows.put(rowIndex, row);
            }
        }
        if (cacheStartRow == -1) {
            cacheStartRow = startRow;
            cacheEndRow = endRow;
        } else {
            cacheStartRow = Math.min(cacheStartRow, startRow);
            cacheEndRow = Math.max(cacheEndRow, endRow);
        }
    }

    /**
     * Cells are created only for the fields present, so a row shorter than maxColumns simply has
     * fewer cells.
     */
    private Row createRow(int rowIndex, List<String> rowData) {
        Row row = new Row(maxColumns);
        row.rowNumber = rowIndex;
        row.sheet = virtualSheet;
        for (int colIndex = 0; colIndex < rowData.size(); colIndex++) {
            String value = rowData.get(colIndex);
            if (value == null) {
                value = "";
            }
            // Every field becomes a shared string, even numeric-looking text; empty or null fields
            // become "". Each distinct string is added once, so reloaded rows reuse its index.
            Integer stringIndex = stringIndexes.get(value);
            if (stringIndex == null) {
                stringIndex = workbook.addSharedString(value);
                stringIndexes.put(value, stringIndex);
            }
            LightweightCell cell = LightweightCell.createStringCell(rowIndex, colIndex, stringIndex);
            cell.setSheet(virtualSheet);
            cell.setCellValue(stringIndex);
            row.addCell(cell);
        }
        row.completed();
        return row;
    }

    /**
     * Returns the parsed fields of rows startRow to endRow, reading forward from the nearest
     * recorded offset at or before startRow.
     */
    private List<List<String>> readRowsFromFile(int startRow, int endRow) throws IOException {
        List<List<String>> rowsData = new ArrayList<>();
        // Example: startRow 250 uses entry 2, the offset of row 200, then skips 50 rows.
        int indexPosition = startRow / INDEX_CACHE_INTERVAL;
        // A missing entry falls back to offset 0.
        long indexOffset = indexPosition < rowOffsets.size() ? rowOffsets.get(indexPosition) : 0;
        int linesToSkip = startRow - (indexPosition * INDEX_CACHE_INTERVAL);
        BufferedReader reader = null;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(csvFile, "r");
            // The reader is built on the file descriptor after the seek, so decoding starts at the
            // recorded byte offset.
            randomAccessFile.seek(indexOffset);
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(randomAccessFile.getFD()), encoding), 8192);
            for (int i = 0; i < linesToSkip; i++) {
                // Skipping is by logical row, so all physical lines of a multi-line row are
                // consumed together.
                skipCSVLine(reader);
            }
            int rowsRead = 0;
            StringBuilder multiLineBuffer = new StringBuilder();
            boolean inMultiLineString = false;
            String line;
            // The row count is tested before readLine, so no extra line is consumed; reading rows
            // 0 to 80 stops after 81 rows.
            while (rowsRead <= endRow - startRow &&
                    (line = reader.readLine()) != null &&
                    !abortReader) {
                int quoteCount = countQuotes(line);
                if (!inMultiLineString) {
                    if (quoteCount % 2 == 0) {
                        List<String> fields = parseCSVLine(line);
                        rowsData.add(fields);
                        rowsRead++;
                    } else {
                        multiLineBuffer.append(line).append("\n");
                        inMultiLineString = true;
                    }
                } else {
                    multiLineBuffer.append(line).append("\n");
                    if (quoteCount % 2 == 1) {
                        List<String> fields = parseCSVLine(multiLineBuffer.toString());
                        rowsData.add(fields);
                        rowsRead++;
                        multiLineBuffer.setLength(0);
                        inMultiLineString = false;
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
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rowsData;
    }

    // Counts unescaped quotes; doubled quotes ("") are not counted
    private int countQuotes(String line) {
        if (line == null)
            return 0;
        int quoteCount = 0;
        boolean inEscape = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (inEscape) {
                inEscape = false;
                continue;
            }
            // A backslash hides the next character from counting, so a backslash-escaped quote is
            // not counted.
            if (c == '\\') {
                inEscape = true;
                continue;
            }
            // Example: a,"b""c counts 1 because the doubled pair is skipped, and that odd total
            // means the row continues on the next line.
            if (c == DEFAULT_QUOTE) {
                if (i + 1 < line.length()) {
                    char next = line.charAt(i + 1);
                    if (next == DEFAULT_QUOTE) {
                        i++;
                        continue;
                    }
                }
                quoteCount++;
            }
        }
        return quoteCount;
    }

    /**
     * Splits one logical row into fields. Quotes switch quoted mode and are not copied, a doubled
     * quote inside quotes yields one quote, a backslash copies the next character, and commas
     * split only outside quotes. Example: 1,"x,""y""",2 gives 1, x,"y" and 2.
     */
    private List<String> parseCSVLine(String line) {
        List<String> result = new ArrayList<>();
        // An empty line gives no fields, while "," gives two empty fields.
        if (line == null || line.isEmpty()) {
            return result;
        }
        StringBuilder currentField = new StringBuilder();
        boolean inQuotes = false;
        boolean escapeChar = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (escapeChar) {
                currentField.append(c);
                escapeChar = false;
                continue;
            }
            if (c == '\\') {
                escapeChar = true;
                continue;
            }
            // A quote outside quoted mode opens it even in the middle of a field, so ab"c,d" gives
            // the single field abc,d.
            if (c == DEFAULT_QUOTE) {
                if (inQuotes) {
                    if (i + 1 < line.length()) {
                        char next = line.charAt(i + 1);
                        if (next == DEFAULT_QUOTE) {
                            currentField.append(DEFAULT_QUOTE);
                            i++;
                            continue;
                        }
                    }
                    inQuotes = false;
                } else {
                    inQuotes = true;
                }
            } else if (c == DEFAULT_DELIMITER && !inQuotes) {
                result.add(currentField.toString());
                currentField.setLength(0);
            } else {
                currentField.append(c);
            }
        }
        // The last field is always added, so a trailing comma gives a final empty field: "a,"
        // gives a and "".
        result.add(currentField.toString());
        return result;
    }

    /**
     * Consumes the physical lines of one logical row using the same odd-quote rule as the readers,
     * and returns without error at end of file.
     */
    private void skipCSVLine(BufferedReader reader) throws IOException {
        String line;
        boolean inMultiLineString = false;
        while ((line = reader.readLine()) != null) {
            int quoteCount = countQuotes(line);
            if (!inMultiLineString) {
                if (quoteCount % 2 == 0) {
                    break;
                }
                inMultiLineString = true;
            } else {
                if (quoteCount % 2 == 1) {
                    break;
                }
            }
        }
    }

    /**
     * Clears the caches and drops references only when isReaderFinish() is true; otherwise the
     * call has no effect.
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

    public int getTotalRows() {
        return totalRows;
    }

    /**
     * Widest row found by the index pass; 0 until getModel has run.
     */
    public int getMaxColumns() {
        return maxColumns;
    }
}
