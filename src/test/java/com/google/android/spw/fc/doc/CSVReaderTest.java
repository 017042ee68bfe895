/*
 * Tests the engine's CSV readers and its formula evaluation. CSVReader loads a whole file into a
 * Sheet workbook with one Worksheet at index 0, where text cells hold indexes into the
 * shared-string table. StreamingCSVReader reads rows on request. EncodingDetector picks the
 * charset when none is passed. The formula tests build Sheet, Worksheet, Row and Cell objects by
 * hand and run FormulaEvaluator.evaluateAll. Cell type 0 is a number, 1 is text and 2 is a
 * formula, as the row helper assigns them.
 */
package com.google.android.spw.fc.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.spw.fc.xls.Reader.FormulaEvaluator;
import com.google.android.spw.ss.model.baseModel.Cell;
import com.google.android.spw.ss.model.baseModel.Row;
import com.google.android.spw.ss.model.baseModel.Sheet;
import com.google.android.spw.ss.model.baseModel.Worksheet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

/** Reading a CSV into the engine's workbook, and evaluating a sheet's formulas. */
public class CSVReaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * getCell with true returns the cell at that column. Its string index is then looked up in the
     * workbook's shared strings.
     */
    private static String text(Sheet book, int row, int col) {
        Cell cell = book.getSheetAt(0).getRow(row).getCell(col, true);
        return book.getSharedString(cell.getStringCellValueIndex());
    }

    @Test
    public void quotedFieldsKeepCommasQuotesAndLineBreaksAsSpaces() throws Exception {
        File csv = tmp.newFile("a.csv");
        // Row 0 is the header, and rows 1 and 2 hold data, so the last row number is 2. The
        // doubled quotes inside a quoted field become one quote. The line break inside
        // "two\nlines" becomes a space.
        Files.write(csv.toPath(), "name,note\n\"Smith, J\",\"said \"\"hi\"\"\"\nb,\"two\nlines\"\n".getBytes("UTF-8"));
        // The charset is passed as null here, so the reader has to find one itself.
        Sheet book = (Sheet) new CSVReader(null, csv.getPath(), null).getModel();
        Worksheet sheet = book.getSheetAt(0);
        assertEquals(2, sheet.getLastRowNum());
        assertEquals("Smith, J", text(book, 1, 0));
        assertEquals("said \"hi\"", text(book, 1, 1));
        assertEquals("two lines", text(book, 2, 1));
    }

    @Test
    public void backslashEscapesTrailingCommasBlankLinesAndAnUnclosedQuoteAtTheEnd() throws Exception {
        File csv = tmp.newFile("b.csv");
        // The file holds a\,b,c, then a blank line, then last,"open with the quote never closed.
        Files.write(csv.toPath(), "a\\,b,c,\n\nlast,\"open\n".getBytes("UTF-8"));
        Sheet book = (Sheet) new CSVReader(null, csv.getPath(), "UTF-8").getModel();
        Worksheet sheet = book.getSheetAt(0);
        // "a\,b" is one field; the trailing comma gives an empty last field.
        assertEquals("a,b", text(book, 0, 0));
        assertEquals("c", text(book, 0, 1));
        assertEquals("", text(book, 0, 2));
        // A blank line is a row without cells; the quote left open at the end still gives its row.
        assertNull(sheet.getRow(1).getCell(0, true));
        assertEquals("last", text(book, 2, 0));
        assertTrue(text(book, 2, 1).startsWith("open"));
        assertEquals(2, sheet.getLastRowNum());
    }

    @Test
    public void aLargeFileReadsEachRowFromItsIndexPastMultiLineRecordsAndMultiByteText() throws Exception {
        File csv = tmp.newFile("big.csv");
        // Row 0 mixes a two-byte é with a quoted field spanning two lines, so byte offsets and
        // line counts no longer match row numbers. Adding rows 1 to 349 makes 350 rows in all.
        StringBuilder text = new StringBuilder("caf\u00e9,\"two\nlines\"\n");
        for (int i = 1; i < 350; i++) {
            text.append("r").append(i).append(",").append(i).append("\n");
        }
        Files.write(csv.toPath(), text.toString().getBytes("UTF-8"));
        StreamingCSVReader reader = new StreamingCSVReader(null, csv.getPath(), null);
        Sheet book = (Sheet) reader.getModel();
        assertEquals(350, reader.getTotalRows());
        assertEquals(349, book.getSheetAt(0).getLastRowNum());
        // Rows past the first window are read from the offset of the nearest hundredth row.
        Row row = reader.getRow(250);
        assertEquals("r250", book.getSharedString(row.getCell(0, true).getStringCellValueIndex()));
        assertEquals("349", book.getSharedString(reader.getRow(349).getCell(1, true).getStringCellValueIndex()));
        // The streaming reader keeps the line break inside the quoted field, where CSVReader turns
        // it into a space.
        assertEquals("two\nlines", book.getSharedString(reader.getRow(0).getCell(1, true).getStringCellValueIndex()));
        assertEquals("caf\u00e9", book.getSharedString(reader.getRow(0).getCell(0, true).getStringCellValueIndex()));
        // 350 is one past the last row index, so there is no row.
        assertNull(reader.getRow(350));
    }

    @Test
    public void aLargeFileWithCrLfLineEndsReadsRowsPastTheFirstWindow() throws Exception {
        File csv = tmp.newFile("crlf.csv");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            // Each line ends in two bytes, \r\n, so offsets for rows past the first window must
            // count both.
            text.append("r").append(i).append(",").append(i).append("\r\n");
        }
        Files.write(csv.toPath(), text.toString().getBytes("UTF-8"));
        StreamingCSVReader reader = new StreamingCSVReader(null, csv.getPath(), "UTF-8");
        Sheet book = (Sheet) reader.getModel();
        assertEquals("r250", book.getSharedString(reader.getRow(250).getCell(0, true).getStringCellValueIndex()));
    }

    @Test
    public void encodingIsDetectedFromBomOrUtf8ValidityElseGbk() throws Exception {
        File gbk = tmp.newFile("g.csv");
        // These GBK bytes are not valid UTF-8 and carry no BOM, so detection settles on GBK.
        Files.write(gbk.toPath(), "名称,数量\n".getBytes(Charset.forName("GBK")));
        assertEquals("GBK", EncodingDetector.detectEncoding(gbk));
        Sheet book = (Sheet) new CSVReader(null, gbk.getPath(), null).getModel();
        assertEquals("名称", text(book, 0, 0));
        File utf = tmp.newFile("u.csv");
        Files.write(utf.toPath(), "名称\n".getBytes("UTF-8"));
        assertEquals("UTF-8", EncodingDetector.detectEncoding(utf));
    }

    @Test
    public void missingFileFailsAndEmptyFileGivesNoRows() throws Exception {
        try {
            new CSVReader(null, new File(tmp.getRoot(), "none.csv").getPath(), "UTF-8").getModel();
            // AssertionError is an Error, not an Exception, so the catch below does not swallow it
            // when getModel returns normally.
            throw new AssertionError("no error");
        } catch (Exception e) {
            assertEquals(true, e.getMessage().startsWith("CSV file not found"));
        }
        Sheet book = (Sheet) new CSVReader(null, tmp.newFile("e.csv").getPath(), "UTF-8").getModel();
        // An empty file still gives a workbook with sheet 0, but that sheet has no row 0.
        assertNull(book.getSheetAt(0).getRow(0));
    }

    @Test
    public void arithmeticFormulasTakeTheirCellsValues() {
        Sheet book = new Sheet(false);
        Worksheet sheet = new Worksheet();
        sheet.setWorkbook(book);
        sheet.setLastRowNum(0);
        book.sheets.put(0, sheet);
        Row row = new Row(3);
        row.rowNumber = 0;
        double[] values = {6, 4};
        for (int c = 0; c < 2; c++) {
            Cell cell = new Cell((short) 0);
            cell.setColNumber(c);
            cell.setCellValue(values[c]);
            row.addCell(cell);
        }
        Cell f = new Cell((short) 2);
        f.setColNumber(2);
        // A1*B1 is 6 * 4 = 24. After evaluation the cell's type is 0, a number.
        f.setCellFormulaValue("A1*B1");
        row.addCell(f);
        sheet.addRow(row);
        FormulaEvaluator.evaluateAll(book);
        assertEquals(0, f.getCellType());
        assertEquals(24.0, f.getNumberValue(), 0);
    }
    /** A row of cells: a String is a text cell, a Number a number, a String starting with '=' a formula. */
    private static Row row(Sheet book, Worksheet sheet, int number, Object... values) {
        Row row = new Row(values.length);
        row.rowNumber = number;
        for (int c = 0; c < values.length; c++) {
            boolean formula = values[c] instanceof String && ((String) values[c]).startsWith("=");
            Cell cell = new Cell((short) (values[c] instanceof Number ? 0 : formula ? 2 : 1));
            cell.setColNumber(c);
            if (formula) {
                cell.setCellFormulaValue(((String) values[c]).substring(1));
            } else {
                // Numbers are stored as doubles. Text goes into the shared strings, and the cell
                // keeps what addString returns.
                cell.setCellValue(values[c] instanceof Number ? (Object) ((Number) values[c]).doubleValue() : book.addString((String) values[c]));
            }
            row.addCell(cell);
        }
        sheet.addRow(row);
        // Raised with each row added, so the sheet's row range covers every row built.
        sheet.setLastRowNum(number);
        return row;
    }

    private static Worksheet sheet(Sheet book, int index, String name) {
        Worksheet sheet = new Worksheet();
        sheet.setSheetName(name);
        sheet.setWorkbook(book);
        book.sheets.put(index, sheet);
        return sheet;
    }

    @Test
    public void arithmeticOverACrossSheetSumifIsEvaluatedAfterIt() {
        Sheet book = new Sheet(false);
        Worksheet data = sheet(book, 0, "Data");
        row(book, data, 0, "Pens", 3);
        Worksheet sum = sheet(book, 1, "Sum");
        // SUMIF adds Data's column B wherever column A matches "Pens": 3. C1 is B1*2 = 6, which
        // needs B1 settled first.
        Row row = row(book, sum, 0, "Pens", "=SUMIF(Data!A:A,A1,Data!B:B)", "=B1*2");
        FormulaEvaluator.evaluateAll(book);
        assertEquals(6.0, row.getCell(2, true).getNumberValue(), 0);
    }

    @Test
    public void sumifAndCountifOfAnotherSheetIgnoreCaseAndChainedFormulasSettleOverPasses() {
        Sheet book = new Sheet(false);
        Worksheet data = sheet(book, 0, "Data");
        row(book, data, 0, "Pens", 3);
        row(book, data, 1, "pens", 4);
        row(book, data, 2, "Ink", 5);
        Worksheet sum = sheet(book, 1, "Sum");
        // B1 sums 3 + 4 = 7 for "Pens" and "pens", since case is ignored. C1 counts those two
        // rows. F1 is 5, so E1 is 4 and D1 is 8. G1 divides by zero. H1 adds 1 to a text cell.
        Row row = row(book, sum, 0, "PENS", "=SUMIF(Data!A:A,A1,Data!B:B)", "=COUNTIF('Data'!A:A,$A$1)",
                "=E1*2", "=F1-1", 5, "=F1/0", "=A1+1");
        FormulaEvaluator.evaluateAll(book);
        assertEquals(7.0, row.getCell(1, true).getNumberValue(), 0);
        assertEquals(2.0, row.getCell(2, true).getNumberValue(), 0);
        // D1 reads E1, which is only a number after the first pass.
        assertEquals(8.0, row.getCell(3, true).getNumberValue(), 0);
        // Division by zero gives 0; a formula over a text cell stays a formula.
        assertEquals(0.0, row.getCell(6, true).getNumberValue(), 0);
        assertEquals(2, row.getCell(7, true).getCellType());
    }
}
