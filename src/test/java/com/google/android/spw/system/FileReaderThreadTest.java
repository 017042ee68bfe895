/*
 * Writes workbooks and CSV files to a temporary folder, opens them through the engine's reader
 * thread with application type 1 and checks the spreadsheet view that results. The open helper
 * wires a ScrollHandle to a frame, a listener and a handler on the main looper, runs the reader on
 * its own thread, waits for it, and then drains the main looper so that the messages the reader
 * posted are handled before the caller looks at the view. The Frame keeps only the load and error
 * callbacks, and the slide and word tests reuse both the Frame and the helper.
 */
package com.google.android.spw.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.google.android.spw.ss.control.Spreadsheet;
import com.google.android.spw.ss.model.baseModel.Worksheet;
import com.google.android.spw.system.beans.WordSaveBean;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Opening workbooks through the engine: the reader thread hands the model to the sheet view. */
@RunWith(RobolectricTestRunner.class)
public class FileReaderThreadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The frame of the test: records what the engine tells it. */
    public static class Frame implements ExecuteTask {
        /**
         * Robolectric builds and creates a real Activity, so views the engine returns can be set
         * as its content.
         */
        public final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        public boolean loaded;
        /**
         * Stays null unless onError is called, which is what the tests assert right after each
         * open.
         */
        public Throwable error;

        public Activity getActivity() { return activity; }
        /**
         * Only the throwable is kept and the code is dropped, so a test can check the kind of
         * error but not its code.
         */
        public void onError(int code, Throwable e) { error = e; }
        public void onDocumentLoaded() { loaded = true; }
        /**
         * The remaining callbacks do nothing, and isBusy always answers false, so loaded and error
         * are the only state the frame ever changes.
         */
        public void showProgress() {}
        public void hideProgress() {}
        public void setBusy(boolean busy) {}
        public boolean isBusy() { return false; }
        public void setFullScreen(boolean fullScreen) {}
        public void onSearchUpdate(String text, boolean[] found, boolean finished) {}
        public void onScrollStarted() {}
        public void onScrollFinished() {}
        public void onZoomChanged() {}
        public void onScaleChanged(float oldScale, float newScale) {}
        public void refresh() {}
        public void onLayoutFinished() {}
        public void onWordSave(int kind, int state, WordSaveBean bean, boolean done) {}
        public void updateToolbar() {}
    }

    /**
     * The order of steps matters: frame and type are set first, and the handler is built before
     * the thread because the thread is given it. join waits at most 20 seconds, and then idle runs
     * every message the reader posted to the main looper, which is where the view is handed over.
     */
    public static ScrollHandle open(Frame frame, File file, int type) throws Exception {
        ScrollHandle control = new ScrollHandle();
        control.frame = frame;
        control.applicationType = type;
        // Built only for its effect on the control; the reference is not kept.
        new ControlListener(control);
        control.handler = new ControlHandler(control, Looper.getMainLooper());
        FileReaderThread thread = new FileReaderThread(control, control.handler, file.getPath(), null);
        thread.start();
        thread.join(20000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return control;
    }

    @Test
    public void xlsxOpensInTheSheetViewWithValuesAndEvaluatedFormulas() throws Exception {
        File file = tmp.newFile("book.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            XSSFSheet sheet = wb.createSheet("Costs");
            XSSFRow row = sheet.createRow(0);
            row.createCell(0).setCellValue("rent");
            row.createCell(1).setCellValue(700);
            row.createCell(2).setCellValue(2);
            // D1 is B1*C1, that is 700 * 2, so the view has to show the evaluated 1400 and not the
            // formula text.
            row.createCell(3).setCellFormula("B1*C1");
            row.createCell(4).setCellValue(45658);
            // The cell gets a style of its own before the date format is set, so the format
            // applies to E1 alone, and the view then shows the number through that pattern as
            // asserted below.
            row.getCell(4).setCellStyle(wb.createCellStyle());
            row.getCell(4).getCellStyle().setDataFormat(wb.createDataFormat().getFormat("yyyy-mm-dd"));
            row.createCell(5).setCellValue(true);
            wb.write(out);
        }
        Frame frame = new Frame();
        ScrollHandle control = open(frame, file, 1);
        assertNull(frame.error);
        assertTrue(frame.loaded);
        Spreadsheet view = (Spreadsheet) control.getView();
        Worksheet sheet = view.getSheet();
        assertEquals("Costs", sheet.getSheetName());
        assertEquals("rent", view.getCellText(sheet.getRow(0).getCell(0, true)));
        assertEquals("1400", view.getCellText(sheet.getRow(0).getCell(3, true)));
        assertEquals("2025-01-01", view.getCellText(sheet.getRow(0).getCell(4, true)));
        assertEquals("TRUE", view.getCellText(sheet.getRow(0).getCell(5, true)));
    }

    @Test
    public void searchFindsCellsFromTheActiveOneAndMovesToTheNextHit() throws Exception {
        // Row 0 is "apple,pear" and row 1 is "plum,apple pie", so the first hit is in row 0 and a
        // forward step lands on row 1, column 1, the cell "apple pie"; a word in no cell makes
        // find return false.
        File csv = tmp.newFile("s.csv");
        Files.write(csv.toPath(), "apple,pear\nplum,apple pie\n".getBytes("UTF-8"));
        ScrollHandle control = open(new Frame(), csv, 1);
        TextFinder finder = control.getFinder();
        Worksheet sheet = ((Spreadsheet) control.getView()).getSheet();
        assertTrue(finder.find("apple"));
        assertEquals(0, sheet.getActiveCellRow());
        assertTrue(finder.findForward());
        assertEquals(1, sheet.getActiveCellRow());
        assertEquals(1, sheet.getActiveCellColumn());
        assertTrue(!finder.find("cherry"));
    }

    @Test
    public void csvOpensThroughTheEngineReaderAndAMissingFileReportsAnError() throws Exception {
        File csv = tmp.newFile("t.csv");
        Files.write(csv.toPath(), "a,b\n1,2\n".getBytes("UTF-8"));
        Frame frame = new Frame();
        Spreadsheet view = (Spreadsheet) open(frame, csv, 1).getView();
        // In "a,b\n1,2", row 1, column 1 holds "2".
        assertEquals("2", view.getCellText(view.getSheet().getRow(1).getCell(1, true)));

        Frame missing = new Frame();
        // gone.xlsx is never created in the folder, so the reader reports a FileNotFoundException
        // through onError and no view is ever set.
        ScrollHandle control = open(missing, new File(tmp.getRoot(), "gone.xlsx"), 1);
        assertTrue(missing.error instanceof java.io.FileNotFoundException);
        assertNull(control.getView());
    }
}
