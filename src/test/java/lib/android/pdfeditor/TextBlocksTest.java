/*
 * Builds one-page PDFs whose lines are placed left-aligned, right-aligned or centred through the
 * line helper, opens them in a ZjPDFCore and drives its text editor for page 0. The first test
 * checks how lines group into blocks, each block's alignment and box, and the answer for a block
 * index past the end. The others move the caret into a block, type, then commit with
 * editorSaveContent, and read the page text back: once from a newly opened core after save, and
 * once from the same core after a block above the caret was deleted.
 */
package lib.android.pdfeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text editor's blocks: lines at a line's distance make one block, which knows how they line up. */
@RunWith(RobolectricTestRunner.class)
public class TextBlocksTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final PDType1Font FONT = new PDType1Font(Standard14Fonts.FontName.HELVETICA);

    /** Each line at (x, y from the top); x below zero puts the line's right edge at -x, x above 1000 centres it on x - 1000. */
    private static void line(PDPageContentStream cs, String text, float x, float y) throws Exception {
        // Helvetica widths are in thousandths of the font size, so at 12 pt the line's width is
        // the sum of glyph widths / 1000 × 12.
        float width = FONT.getStringWidth(text) / 1000 * 12;
        // For x = -520 the line ends at 520; for x = 1297 its centre is at 297, near the middle of
        // the 595 pt page; any other x is the left edge.
        float left = x < 0 ? -x - width : x > 1000 ? x - 1000 - width / 2 : x;
        cs.beginText();
        cs.setFont(FONT, 12);
        cs.newLineAtOffset(left, PDRectangle.A4.getHeight() - y);
        cs.showText(text);
        cs.endText();
    }

    @Test
    public void linesGroupIntoBlocksWithTheirAlignment() throws Exception {
        File file = tmp.newFile("blocks.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                line(cs, "A paragraph that starts", 72, 100);
                line(cs, "on the left and runs on", 72, 114);
                line(cs, "over three lines.", 72, 128);
                line(cs, "Signed at the right", -520, 300);
                line(cs, "by the author", -520, 314);
                line(cs, "A centred title", 1297, 500);
                line(cs, "with a subtitle below it", 1297, 514);
            }
            doc.save(file);
        }
        ZjPDFCore core = new ZjPDFCore(RuntimeEnvironment.getApplication(), file.getPath());
        // The editor is set up for page 0 before any of its blocks are read.
        core.initTextEditorHandle(0);

        assertTrue(core.editorPageEditable(0));
        assertEquals(3, core.editorGetBlockLen(0));
        assertEquals(ZjPDFCore.Alignment.ALIGN_LEFT.getAlign(), core.editorGetBlockAlignment(0, 0));
        assertEquals(ZjPDFCore.Alignment.ALIGN_RIGHT.getAlign(), core.editorGetBlockAlignment(0, 1));
        assertEquals(ZjPDFCore.Alignment.ALIGN_CENTER.getAlign(), core.editorGetBlockAlignment(0, 2));
        assertEquals(72f, core.editorGetBlockBox(0, 0).left, 1f);
        // Box coordinates run from the top: the first block's bottom lies below the top of its
        // last line (128 minus the 12 pt size) and above the top of the next block's first line
        // (300 minus 12).
        assertTrue(core.editorGetBlockBox(0, 0).bottom > 128f - 12f && core.editorGetBlockBox(0, 0).bottom < 300f - 12f);
        assertEquals(520f, core.editorGetBlockBox(0, 1).right, 1f);
        // Block index 3 is past the three blocks and gives ALIGN_NONE.
        assertEquals(ZjPDFCore.Alignment.ALIGN_NONE.getAlign(), core.editorGetBlockAlignment(0, 3));
        core.onDestroy();
    }

    /** Typing into a block and saving writes the changed text in place of the old one; the other block stays. */
    @Test
    public void editedBlockReplacesItsTextInTheFile() throws Exception {
        File file = tmp.newFile("edit.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                line(cs, "Hello world", 72, 100);
                line(cs, "Kept below", 72, 400);
            }
            doc.save(file);
        }
        ZjPDFCore core = new ZjPDFCore(RuntimeEnvironment.getApplication(), file.getPath());
        core.initTextEditorHandle(0);
        android.graphics.RectF box = core.editorGetBlockBox(0, 0);
        // the caret after "Hello", then the word replaced
        core.locateCharFromPoint(0, new android.graphics.PointF(box.left + 1, box.centerY()), 0);
        // If no word is selected the result is compared with null, and the assertion fails.
        assertEquals("Hello", core.editorSelectWord() == null ? null : core.editorSelectToString());
        for (char c : "Howdy".toCharArray()) {
            core.editorInsertChar(0, c);
        }
        // editorSaveContent commits the block's edit to the page and core.save writes the file; a
        // second core opened on the same path then reads the text back.
        core.editorSaveContent(0);
        assertTrue(core.save());
        core.onDestroy();

        ZjPDFCore again = new ZjPDFCore(RuntimeEnvironment.getApplication(), file.getPath());
        String text = again.getPageText(0);
        assertTrue(text, text.contains("Howdy world"));
        assertTrue(text, !text.contains("Hello"));
        assertTrue(text, text.contains("Kept below"));
        again.onDestroy();
    }

    /** Deleting a block above the one being typed in leaves the caret in that block. */
    @Test
    public void deletingAnEarlierBlockKeepsTypingInTheFocusedBlock() throws Exception {
        File file = tmp.newFile("delete.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                line(cs, "Hello world", 72, 100);
                line(cs, "Kept below", 72, 400);
            }
            doc.save(file);
        }
        ZjPDFCore core = new ZjPDFCore(RuntimeEnvironment.getApplication(), file.getPath());
        core.initTextEditorHandle(0);
        // The caret goes into the second block, which keeps the focus while the first block is
        // deleted.
        android.graphics.RectF box = core.editorGetBlockBox(0, 1);
        core.locateCharFromPoint(0, new android.graphics.PointF(box.left + 1, box.centerY()), 1);
        // Deleting block 0 returns 1; the typed X must then land at the start of the remaining
        // block, giving "XKept below".
        assertEquals(1, core.editorDeleteBlockAndSave(0, 0));
        core.editorInsertChar(0, 'X');
        core.editorSaveContent(0);
        // Read from the same core without saving the file, so the page text reflects the committed
        // block content.
        String text = core.getPageText(0);
        assertTrue(text, text.contains("XKept below") && !text.contains("Hello"));
        core.onDestroy();
    }
}
