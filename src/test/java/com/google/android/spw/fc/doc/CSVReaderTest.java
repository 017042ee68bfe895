package com.google.android.spw.fc.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

    private static String text(Sheet book, int row, int col) {
        Cell cell = book.getSheetAt(0).getRow(row).getCell(col, true);
        return book.getSharedString(cell.getStringCellValueIndex());
    }

    @Test
    public void quotedFieldsKeepCommasQuotesAndLineBreaksAsSpaces() throws Exception {
        File csv = tmp.newFile("a.csv");
        Files.write(csv.toPath(), "name,note\n\"Smith, J\",\"said \"\"hi\"\"\"\nb,\"two\nlines\"\n".getBytes("UTF-8"));
        Sheet book = (Sheet) new CSVReader(null, csv.getPath(), null).getModel();
        Worksheet sheet = book.getSheetAt(0);
        assertEquals(2, sheet.getLastRowNum());
        assertEquals("Smith, J", text(book, 1, 0));
        assertEquals("said \"hi\"", text(book, 1, 1));
        assertEquals("two lines", text(book, 2, 1));
    }

    @Test
    public void encodingIsDetectedFromBomOrUtf8ValidityElseGbk() throws Exception {
        File gbk = tmp.newFile("g.csv");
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
            throw new AssertionError("no error");
        } catch (Exception e) {
            assertEquals(true, e.getMessage().startsWith("CSV file not found"));
        }
        Sheet book = (Sheet) new CSVReader(null, tmp.newFile("e.csv").getPath(), "UTF-8").getModel();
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
        f.setCellFormulaValue("A1*B1");
        row.addCell(f);
        sheet.addRow(row);
        FormulaEvaluator.evaluateAll(book);
        assertEquals(0, f.getCellType());
        assertEquals(24.0, f.getNumberValue(), 0);
    }
}
