package com.google.android.spw.system;

import android.os.Handler;
import android.os.Message;

import com.google.android.spw.fc.doc.CSVReader;
import com.google.android.spw.fc.xls.Reader.FormulaEvaluator;
import com.google.android.spw.ss.model.baseModel.Cell;
import com.google.android.spw.ss.model.baseModel.Row;
import com.google.android.spw.ss.model.baseModel.Sheet;
import com.google.android.spw.ss.model.baseModel.Worksheet;

import app.text.FontStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.params.ParamReader;
import app.params.Paragraph;
import app.params.TextDocument;
import app.params.TextLeaf;
import app.params.Window2;
import range.CellRange;
import style.CellStyle;
import style.NumFormat;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;

/**
 * Reads a document off the main thread and hands the model to the control's handler. CSV goes
 * through the engine's CSVReader; the binary and OOXML workbooks and the docx documents are a
 * stand-in for the engine's own format readers, which this build lacks: Apache POI reads them into
 * the engine's workbook and word models (and a slide show for the slide view; the 97-2003 formats through POI's scratchpad), and the engine's
 * formula evaluator runs over workbooks.
 */
public class FileReaderThread extends Thread {
    private final ScrollHandle control;
    private final Handler handler;
    private final String filePath;
    private final String encoding;

    public FileReaderThread(ScrollHandle control, Handler handler, String filePath, String encoding) {
        this.control = control;
        this.handler = handler;
        this.filePath = filePath;
        this.encoding = encoding;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(ControlHandler.MSG_PROGRESS);
        try {
            Object model = read();
            if (!control.disposed) {
                handler.sendMessage(Message.obtain(handler, ControlHandler.MSG_LOADED, model));
            }
        } catch (Throwable error) {
            Message msg = Message.obtain(handler, ControlHandler.MSG_ERROR, error);
            msg.arg1 = error instanceof OutOfMemoryError ? 1 : 0;
            handler.sendMessage(msg);
        }
    }

    private Object read() throws Exception {
        String lower = filePath.toLowerCase(Locale.ROOT);
        if (!new File(filePath).isFile()) {
            throw new java.io.FileNotFoundException(filePath);
        }
        if (lower.endsWith(".csv")) {
            CSVReader reader = new CSVReader(control.editControl, filePath, encoding);
            control.reader = reader;
            return reader.getModel();
        }
        if (control.applicationType == 1) {
            return readWorkbook();
        }
        if (control.applicationType == 0) {
            return lower.endsWith(".doc") ? readBinaryDocument() : readDocument();
        }
        if (control.applicationType == 2) {
            return SlideShowFactory.create(new File(filePath), null, true);
        }
        throw new IllegalArgumentException("cannot read " + filePath);
    }

    /**
     * Reads a Word document with POI into the engine's word model: a section with the page size
     * and margins, then each paragraph (and each table row, its cells joined by tabs) with its runs
     * and their character attributes.
     */
    private TextDocument readDocument() throws Exception {
        TextDocument document = new TextDocument();
        try (XWPFDocument docx = new XWPFDocument(new java.io.FileInputStream(filePath))) {
            Window2 section = new Window2();
            CTSectPr sectPr = docx.getDocument().getBody().getSectPr();
            String xml = sectPr != null ? sectPr.xmlText() : "";
            ParamReader.setScreenDensity(section.attributes, twips(xml, "pgSz", "w", 11906));
            ParamReader.setDisplayWidth(section.attributes, twips(xml, "pgSz", "h", 16838));
            ParamReader.setViewportWidth(section.attributes, twips(xml, "pgMar", "left", 1800));
            ParamReader.setViewportHeight(section.attributes, twips(xml, "pgMar", "right", 1800));
            ParamReader.setPageWidth(section.attributes, twips(xml, "pgMar", "top", 1440));
            ParamReader.setPageHeight(section.attributes, twips(xml, "pgMar", "bottom", 1440));
            document.put(section);
            for (IBodyElement element : docx.getBodyElements()) {
                if (control.disposed) {
                    break;
                }
                if (element instanceof XWPFParagraph) {
                    document.appendParagraph(readParagraph(((XWPFParagraph) element).getRuns(), null));
                } else if (element instanceof XWPFTable) {
                    for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                        List<XWPFRun> runs = new ArrayList<>();
                        for (XWPFTableCell cell : row.getTableCells()) {
                            for (XWPFParagraph paragraph : cell.getParagraphs()) {
                                runs.addAll(paragraph.getRuns());
                            }
                            runs.add(null);
                        }
                        document.appendParagraph(readParagraph(runs, "\t"));
                    }
                }
            }
        }
        return document;
    }

    /** A size in twips from an attribute of the section's page size or margins. */
    /** Reads a Word 97-2003 document with POI into the word model, as readDocument does a docx. */
    private TextDocument readBinaryDocument() throws Exception {
        TextDocument document = new TextDocument();
        document.put(new Window2());
        try (HWPFDocument doc = new HWPFDocument(new java.io.FileInputStream(filePath))) {
            Range range = doc.getRange();
            for (int p = 0; p < range.numParagraphs() && !control.disposed; p++) {
                org.apache.poi.hwpf.usermodel.Paragraph source = range.getParagraph(p);
                Paragraph paragraph = new Paragraph();
                for (int r = 0; r < source.numCharacterRuns(); r++) {
                    CharacterRun run = source.getCharacterRun(r);
                    TextLeaf leaf = new TextLeaf();
                    // The paragraph and cell marks end the paragraph below.
                    leaf.setText(run.text().replaceAll("[\\r\\u0007]", ""));
                    ParamReader.setEnabled(leaf.attributes, run.isBold());
                    ParamReader.setItalic(leaf.attributes, run.isItalic());
                    ParamReader.setBlink(leaf.attributes, run.isStrikeThrough());
                    ParamReader.setBorderWidth(leaf.attributes, run.getUnderlineCode() == 0 ? 0 : 1);
                    ParamReader.setLineHeight(leaf.attributes, run.getFontSize() / 2f);
                    if (!leaf.getText().isEmpty()) {
                        paragraph.appendLeaf(leaf);
                    }
                }
                TextLeaf mark = new TextLeaf();
                mark.setText("\n");
                paragraph.appendLeaf(mark);
                document.appendParagraph(paragraph);
            }
        }
        return document;
    }

    private static int twips(String sectPr, String element, String attribute, int fallback) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                "<w:" + element + "\\b[^>]*\\bw:" + attribute + "=\"(\\d+)\"").matcher(sectPr);
        return m.find() ? Integer.parseInt(m.group(1)) : fallback;
    }

    /** A paragraph of the runs, a null run standing for the separator; it ends with its mark. */
    private static Paragraph readParagraph(List<XWPFRun> runs, String separator) {
        Paragraph paragraph = new Paragraph();
        for (XWPFRun run : runs) {
            TextLeaf leaf = new TextLeaf();
            if (run == null) {
                leaf.setText(separator);
            } else {
                leaf.setText(run.text());
                ParamReader.setEnabled(leaf.attributes, run.isBold());
                ParamReader.setItalic(leaf.attributes, run.isItalic());
                ParamReader.setBlink(leaf.attributes, run.isStrikeThrough());
                ParamReader.setBorderWidth(leaf.attributes, run.getUnderline() == UnderlinePatterns.NONE ? 0 : 1);
                if (run.getFontSize() > 0) {
                    ParamReader.setLineHeight(leaf.attributes, run.getFontSize());
                }
                if (run.getColor() != null && run.getColor().matches("[0-9A-Fa-f]{6}")) {
                    ParamReader.setColor(leaf.attributes, 0xFF000000 | Integer.parseInt(run.getColor(), 16));
                }
            }
            if (!leaf.getText().isEmpty()) {
                paragraph.appendLeaf(leaf);
            }
        }
        TextLeaf mark = new TextLeaf();
        mark.setText("\n");
        paragraph.appendLeaf(mark);
        return paragraph;
    }

    /** Reads a workbook with POI into the engine's model, as text for strings and values for numbers. */
    private Sheet readWorkbook() throws Exception {
        Sheet book = new Sheet(filePath.toLowerCase(Locale.ROOT).endsWith(".xls"));
        FontStyle font = new FontStyle("Arial", 0, 10);
        font.colorIndex = 8;
        book.fonts.put(0, font);
        book.setColor(8, 0xFF000000);
        try (Workbook wb = WorkbookFactory.create(new File(filePath), null, true)) {
            book.dateSystem = wb instanceof org.apache.poi.xssf.usermodel.XSSFWorkbook
                    && ((org.apache.poi.xssf.usermodel.XSSFWorkbook) wb).isDate1904();
            for (int i = 0; i < wb.getNumCellStyles(); i++) {
                CellStyle format = new CellStyle();
                format.numberFormat = new NumFormat();
                format.numberFormat.pattern = wb.getCellStyleAt(i).getDataFormatString();
                book.formats.put(i, format);
            }
            for (int s = 0; s < wb.getNumberOfSheets(); s++) {
                org.apache.poi.ss.usermodel.Sheet src = wb.getSheetAt(s);
                Worksheet sheet = new Worksheet();
                sheet.setSheetName(src.getSheetName());
                sheet.setWorkbook(book);
                sheet.setFirstRowNum(Math.max(src.getFirstRowNum(), 0));
                sheet.setLastRowNum(src.getLastRowNum());
                sheet.setDefaultRowHeight(Math.round(src.getDefaultRowHeightInPoints() * 4 / 3));
                sheet.setDefaultColWidth(Math.round(src.getDefaultColumnWidth() * 7 + 5));
                for (org.apache.poi.ss.util.CellRangeAddress merged : src.getMergedRegions()) {
                    sheet.addMergeRange(new CellRange(merged.getFirstRow(), merged.getFirstColumn(),
                            merged.getLastRow(), merged.getLastColumn()));
                }
                for (org.apache.poi.ss.usermodel.Row srcRow : src) {
                    Row row = new Row(Math.max(srcRow.getLastCellNum(), 1));
                    row.rowNumber = srcRow.getRowNum();
                    row.sheet = sheet;
                    row.height = Math.round(srcRow.getHeightInPoints() * 4 / 3);
                    for (org.apache.poi.ss.usermodel.Cell srcCell : srcRow) {
                        Cell cell = readCell(book, srcCell);
                        cell.setRowNumber(row.rowNumber);
                        cell.setColNumber(srcCell.getColumnIndex());
                        cell.setSheet(sheet);
                        cell.setCellStyle(srcCell.getCellStyle().getIndex());
                        for (int m = 0; m < src.getNumMergedRegions(); m++) {
                            if (src.getMergedRegion(m).isInRange(srcCell)) {
                                cell.setRangeAddressIndex(m);
                            }
                        }
                        row.addCell(cell);
                    }
                    row.finish();
                    sheet.addRow(row);
                }
                sheet.setState((short) 2);
                book.sheets.put(s, sheet);
            }
        }
        FormulaEvaluator.evaluateAll(book);
        // A formula that the engine's evaluator leaves shows the value that the file cached.
        for (Worksheet sheet : book.sheets.values()) {
            for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                for (Cell cell : row != null ? row.cells.values() : java.util.Collections.<Cell>emptyList()) {
                    if (cell.getCellType() == 2 && cell.getValue() instanceof String) {
                        cell.setCellType((short) 1);
                        cell.setCellValue(book.addString((String) cell.getValue()));
                    } else if (cell.getCellType() == 2 && cell.getValue() != null) {
                        cell.setCellType((short) 0);
                    }
                }
            }
        }
        return book;
    }

    private static Cell readCell(Sheet book, org.apache.poi.ss.usermodel.Cell src) {
        CellType type = src.getCellType();
        if (type == CellType.FORMULA) {
            // The engine's evaluator works the formula out where it can; the value that the file
            // cached stands meanwhile.
            Cell cell = new Cell((short) 2);
            cell.setCellFormulaValue(src.getCellFormula());
            CellType cached = src.getCachedFormulaResultType();
            if (cached == CellType.NUMERIC) {
                cell.setCellValue(src.getNumericCellValue());
            } else if (cached == CellType.STRING) {
                cell.setCellValue(src.getStringCellValue());
            }
            return cell;
        }
        switch (type) {
            case NUMERIC: {
                Cell cell = new Cell((short) 0);
                cell.setCellValue(src.getNumericCellValue());
                return cell;
            }
            case STRING: {
                Cell cell = new Cell((short) 1);
                cell.setCellValue(book.addString(src.getStringCellValue()));
                return cell;
            }
            case BOOLEAN: {
                Cell cell = new Cell((short) 4);
                cell.setCellValue(src.getBooleanCellValue());
                return cell;
            }
            case ERROR: {
                Cell cell = new Cell((short) 5);
                cell.setCellValue(src.getErrorCellValue());
                return cell;
            }
            default:
                return new Cell((short) 3);
        }
    }
}
