/*
 * Builds Word documents with Apache POI, opens them through the shared reader helper with
 * application type 0, and checks the Word view in page view on a 1080 by 1800 layout. A generated
 * document, made of a bold 20-point title followed by numbered body paragraphs, drives the tests
 * of paging, going to a page, zoom, search, edits with undo and save, and highlighting. Saved
 * files are read back with POI to check their paragraphs and runs. The main looper is drained
 * after each step that posts work, because scrolling, the reveal of a search hit and undo finish
 * there. A plain text file is also opened directly through the text reader.
 */
package com.google.android.spw.wp.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import app.params.ParamReader;
import app.render.TextLeafNode;
import app.selection.Highlight;

import com.google.android.spw.system.FileReaderThreadTest;
import com.google.android.spw.system.ScrollHandle;
import com.google.android.spw.system.TextFinder;
import com.google.android.spw.system.beans.WordSaveBean;
import com.google.android.spw.system.beans.pagelist.APageListView;

import app.dispatch2.PrintWordActionTask;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** A word document opened through the engine: its pages in page view, going to a page, zoom and search. */
@RunWith(RobolectricTestRunner.class)
public class WordTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens the file through the engine and lays the word view out on a phone-sized screen. */
    private Word open(File file) throws Exception {
        FileReaderThreadTest.Frame frame = new FileReaderThreadTest.Frame();
        ScrollHandle control = FileReaderThreadTest.open(frame, file, 0);
        assertNull(frame.error);
        assertTrue(frame.loaded);
        Word word = (Word) control.getView();
        frame.activity.setContentView(word);
        layout(word);
        return word;
    }

    /**
     * Exact measure specs, then layout, then a looper drain, so the page items made during layout
     * exist before any assertion.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1800);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins each line's runs and ends every line with '|', so a page reads as "line|line|" and
     * startsWith can check where lines break.
     */
    private static String pageText(TextLeafNode page) {
        StringBuilder sb = new StringBuilder();
        for (TextLeafNode.Line line : page.lines) {
            for (TextLeafNode.Run run : line.runs) {
                sb.append(run.text);
            }
            sb.append('|');
        }
        return sb.toString();
    }

    /**
     * Paragraph 0 is the title and paragraphs 1 to paragraphs - 1 are body text; the needle goes
     * on paragraph paragraphs - 2, so 118 for 120 and "Paragraph 2" for 4. newFile fails if the
     * name already exists, so each test calls this at most once.
     */
    private File docx(int paragraphs) throws Exception {
        File file = tmp.newFile("d.docx");
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            XWPFRun title = doc.createParagraph().createRun();
            title.setBold(true);
            title.setFontSize(20);
            title.setText("Quarterly report");
            for (int i = 1; i < paragraphs; i++) {
                doc.createParagraph().createRun().setText("Paragraph " + i + " of the body text"
                        + (i == paragraphs - 2 ? " with the needle" : ""));
            }
            doc.write(out);
        }
        return file;
    }

    @Test
    public void docxOpensInPageViewWithItsTextOnPages() throws Exception {
        Word word = open(docx(120));
        // 120 paragraphs do not fit on one page here, and the list holds one child for each page.
        assertTrue(word.pageCounter > 1);
        APageListView list = word.getPrintWord().getListView();
        assertEquals(word.pageCounter, list.getChildCount());
        TextLeafNode first = word.pageRoot.getPage(0);
        assertTrue(pageText(first).startsWith("Quarterly report|Paragraph 1 of the body text|"));
        // The title keeps its run's attributes: bold in the model, 20 points on the page.
        assertTrue(ParamReader.isEnabled(null, word.getDocument().getLeaf(0).getAttribute()));
        // 20 * 4 / 3 gives about 26.67 pixels; page numbers count from 1, while getPage indexes
        // count from 0.
        assertEquals(20 * 4 / 3f, first.lines.get(0).runs.get(0).paint.getTextSize(), 0.01f);
        assertEquals(1, word.getCurrentPageNumber());
        // Each page starts where the one before it ended.
        TextLeafNode second = word.pageRoot.getPage(1);
        assertEquals(first.end, second.start);
        assertTrue(pageText(second).startsWith("Paragraph "));
    }

    @Test
    public void goingToAPageAndZoomingMoveTheList() throws Exception {
        Word word = open(docx(120));
        PrintWord print = word.getPrintWord();
        APageListView list = print.getListView();
        float fit = list.getZoom();
        // The fit zoom is the screen width over the page width, so the first page fills the 1080
        // pixels.
        assertEquals(1080f / word.pageRoot.getPage(0).width, fit, 0.01f);
        // The engine's page scroll runs on the handler until the page is on the screen.
        print.scrollToPage(2, 0, "goto");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Page index 2 shows as page number 3, and the first page is off screen by then.
        assertEquals(3, word.getCurrentPageNumber());
        assertTrue(print.isPageVisible(2));
        assertFalse(print.isPageVisible(0));
        // A page past the end goes to the last one.
        print.scrollToPage(999, 0, "goto");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(print.isPageVisible(word.pageCounter - 1));
        // And one before the first goes to the first.
        print.scrollToPage(-3, 0, "goto");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(print.isPageVisible(0));
        // A zoom animation's frame zooms the list about its pivot.
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(fit, fit * 2);
        // Setting the fraction to 1 puts the animator's value at fit * 2 without starting it, so a
        // single update applies the whole zoom; 540, 900 is the middle of the 1080 by 1800 view.
        animator.setCurrentFraction(1f);
        new app.dispatch2.ZoomAnimationListener(print, 540, 900).onAnimationUpdate(animator);
        assertEquals(fit * 2, list.getZoom(), 0.001f);
        // Each page item's width is the page width times the zoom, rounded to whole pixels.
        assertEquals(Math.round(word.pageRoot.getPage(0).width * fit * 2), list.getPageItem(0).getWidth());
        // The zoom keeps within its bounds.
        list.setZoom(100f);
        assertEquals(APageListView.MAX_ZOOM, list.getZoom(), 0.001f);
    }

    @Test
    public void searchMarksEveryHitMovesToTheCurrentOneAndStepsBetweenThem() throws Exception {
        Word word = open(docx(120));
        TextFinder finder = word.getFinder();
        // "NEEDLE" matches the lower-case word, so matching ignores case while the highlight keeps
        // the document's own spelling. The hit is in the second-to-last paragraph, which falls on
        // the last page, and since it is the only hit a forward step fails.
        assertTrue(finder.find("NEEDLE"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Highlight highlight = word.getHighlight();
        assertEquals("needle", highlight.getSelectText());
        int page = word.pageRoot.getPageIndex(highlight.getStart());
        assertEquals(word.pageCounter - 1, page);
        assertEquals(page, finder.getPageIndex());
        assertEquals(page + 1, word.getCurrentPageNumber());
        assertFalse(finder.findForward());
        // The page of the hit draws with the hit painted on it.
        View item = word.getPrintWord().getListView().getPageItem(page);
        // No assertion follows: the page with its painted hit only has to draw into a bitmap of
        // its own size.
        item.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                item.getWidth(), item.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));

        // Clearing drops the selection, so the next search starts with no highlight.
        finder.clearSearch();
        assertFalse(highlight.hasSelection());
        assertTrue(finder.find("paragraph 1"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // "Paragraph 1" and "Paragraph 10" to "Paragraph 19": the first is current.
        long first = highlight.getStart();
        // A forward step moves to a later offset, and a backward step returns to exactly the first
        // hit's start.
        assertTrue(finder.findForward());
        assertTrue(highlight.getStart() > first);
        assertTrue(finder.findBackward());
        assertEquals(first, highlight.getStart());
        finder.clearSearch();
        assertFalse(finder.find("absent"));
    }

    @Test
    public void textFileOpensThroughTheTextReader() throws Exception {
        File txt = tmp.newFile("notes.txt");
        Files.write(txt.toPath(), "first line\nsecond line\n".getBytes("UTF-8"));
        FileReaderThreadTest.Frame frame = new FileReaderThreadTest.Frame();
        // The same wiring as FileReaderThreadTest.open is built by hand, but readText is called
        // with no thread to join.
        ScrollHandle control = new ScrollHandle();
        control.frame = frame;
        new com.google.android.spw.system.ControlListener(control);
        control.handler = new com.google.android.spw.system.ControlHandler(control, Looper.getMainLooper());
        com.google.android.spw.fc.doc.TXTKit.instance().readText(control, control.handler, txt.getPath());
        // Polls every 20 ms, at most 1000 times, draining the looper each time until the frame
        // reports that it loaded or failed.
        for (int i = 0; i < 1000 && !frame.loaded && frame.error == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Word word = (Word) control.getView();
        assertEquals("first line\nsecond line\n", word.getDocument().getText(0, word.getDocument().getLength()));
        // Two short lines fit on one page, and the document text matches the file, final newline
        // included.
        assertEquals(1, word.pageCounter);
    }

    /**
     * Fills in an edit request with its operation type, the selected start and end offsets, and
     * the text to insert; the deletes pass null text.
     */
    private static WordSaveBean edit(int type, long start, long end, String text) {
        WordSaveBean bean = new WordSaveBean();
        bean.setOperationType((short) type);
        bean.setSelectStartOffset(start);
        bean.setSelectEndOffset(end);
        bean.setInsertText(text);
        return bean;
    }

    @Test
    public void editsShowOnThePagesUndoRedoAndSaveIntoTheDocx() throws Exception {
        File file = docx(120);
        Word word = open(file);
        word.mainControl.filePath = file.getPath();
        PrintWord print = word.getPrintWord();
        // An empty selection at offset 0 with the text "Big "; the task is run with 0 here, and
        // the same bean run with 1 is the undo step further down.
        WordSaveBean insert = edit(16384, 0, 0, "Big ");
        new PrintWordActionTask(print, insert, 0).run();
        assertTrue(pageText(word.pageRoot.getPage(0)).startsWith("Big Quarterly report|Paragraph 1 "));
        // Deleting across a paragraph mark joins the two paragraphs.
        WordSaveBean delete = edit(16385, 14, 33, null);
        new PrintWordActionTask(print, delete, 0).run();
        assertEquals("Big Quarterly of the body text\n",
                word.getDocument().getText(0, word.getDocument().getParagraph(0, 0).getEndOffset()));
        // Undoing brings the text back, the caret after it, and, once its tasks have run, the pages to where it was.
        print.goToPage(word.pageCounter - 1);
        new PrintWordActionTask(print, delete, 1).run();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Big Quarterly report\nParagraph 1 ", word.getDocument().getText(0, 33));
        assertEquals(33, print.caretOffset);
        assertTrue(print.isPageVisible(0));
        assertEquals(1, print.saveBeans.size());
        // Offsets 21 to 33 are "Paragraph 1 ", so paragraph 1 becomes "of the body text" while the
        // title and paragraph 2 stay as they were, which the saved file then shows.
        WordSaveBean trim = edit(16385, 21, 33, null);
        new PrintWordActionTask(print, trim, 0).run();
        assertTrue(pageText(word.pageRoot.getPage(0)).startsWith("Big Quarterly report|of the body text"));

        File saved = tmp.newFile("saved.docx");
        print.saveDocument(saved.getPath());
        try (XWPFDocument doc = new XWPFDocument(new java.io.FileInputStream(saved))) {
            assertEquals("Big Quarterly report", doc.getParagraphs().get(0).getText());
            assertEquals("of the body text", doc.getParagraphs().get(1).getText());
            assertEquals("Paragraph 2 of the body text", doc.getParagraphs().get(2).getText());
        }
    }

    @Test
    public void clearingTheSearchBeforeAStepsRevealRunsLeavesTheViewRunning() throws Exception {
        // With 30 paragraphs, "paragraph 1" matches Paragraph 1 and Paragraphs 10 to 19, so both
        // steps succeed. The clear comes before the looper runs the step's posted reveal, and the
        // drain afterwards must run cleanly and leave no selection.
        Word word = open(docx(30));
        TextFinder finder = word.getFinder();
        assertTrue(finder.find("paragraph 1"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finder.findForward());
        assertTrue(finder.findBackward());
        finder.clearSearch();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(word.getHighlight().hasSelection());
    }

    @Test
    public void highlightingTextOfTwoStylesKeepsEachPartsStyle() throws Exception {
        File file = tmp.newFile("two.docx");
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            org.apache.poi.xwpf.usermodel.XWPFParagraph paragraph = doc.createParagraph();
            paragraph.createRun().setText("Dear ");
            XWPFRun bold = paragraph.createRun();
            bold.setBold(true);
            bold.setText("reader");
            doc.write(out);
        }
        Word word = open(file);
        word.mainControl.filePath = file.getPath();
        PrintWord print = word.getPrintWord();
        // Offsets 0 to 11 cover "Dear reader" entirely: offset 2 lies in the plain run and offset
        // 7 in the bold one, and the checks after highlighting show that each leaf keeps its own
        // bold setting.
        word.getHighlight().setRange(0, 11);
        print.updateHighlight(0xFFFFFF00);
        assertFalse(ParamReader.isEnabled(null, word.getDocument().getLeaf(2).getAttribute()));
        assertTrue(ParamReader.isEnabled(null, word.getDocument().getLeaf(7).getAttribute()));
        File saved = tmp.newFile("saved.docx");
        print.saveDocument(saved.getPath());
        try (XWPFDocument doc = new XWPFDocument(new java.io.FileInputStream(saved))) {
            assertEquals("Dear reader", doc.getParagraphs().get(0).getText());
            // Each saved run must be bold only if its text is "reader", and the run's text serves
            // as the failure message.
            for (XWPFRun run : doc.getParagraphs().get(0).getRuns()) {
                assertEquals(run.text(), run.text().equals("reader"), run.isBold());
            }
        }
    }

    @Test
    public void highlightingAcrossAParagraphMarkKeepsEachParagraphsTextInTheSavedDocx() throws Exception {
        File file = docx(4);
        Word word = open(file);
        word.mainControl.filePath = file.getPath();
        PrintWord print = word.getPrintWord();
        // From "1 of the body text" to the next paragraph's "Paragraph".
        word.getHighlight().setRange(27, 55);
        // The title with its mark takes offsets 0 to 16, and "Paragraph 1 of the body text" takes
        // 17 to 44, so 27 is its "1"; the next paragraph starts at 46, and "Paragraph" ends at 55.
        // The saved texts must stay whole, with the first run of paragraph 2 highlighted.
        print.updateHighlight(0xFFFFFF00);
        File saved = tmp.newFile("saved.docx");
        print.saveDocument(saved.getPath());
        try (XWPFDocument doc = new XWPFDocument(new java.io.FileInputStream(saved))) {
            assertEquals("Paragraph 1 of the body text", doc.getParagraphs().get(1).getText());
            assertEquals("Paragraph 2 of the body text with the needle", doc.getParagraphs().get(2).getText());
            assertEquals("Paragraph 3 of the body text", doc.getParagraphs().get(3).getText());
            assertTrue(doc.getParagraphs().get(2).getRuns().get(0).isHighlighted());
        }
    }
}
