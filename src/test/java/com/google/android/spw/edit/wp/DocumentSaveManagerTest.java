/*
 * Tests DocumentSaveManager.processTextEditOperation on Apache POI XWPF documents built in memory.
 * Each WordSaveBean carries an operation type, either the one used with insert text or the one
 * used with deleted text. It also carries the selection offsets, the POI paragraph index and that
 * paragraph's start offset in the whole text. The manager edits the paragraph's runs in place and
 * returns true. Most tests then write and re-read the document with reopen, so the checks are on
 * what a saved file holds.
 */
package com.google.android.spw.edit.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.spw.system.beans.WordSaveBean;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Saving the editor's edits into a docx through DocumentSaveManager. */
@RunWith(RobolectricTestRunner.class)
public class DocumentSaveManagerTest {

    /**
     * Gives each paragraph a single run holding its text.
     */
    private static XWPFDocument doc(String... paragraphs) throws Exception {
        XWPFDocument doc = new XWPFDocument();
        for (String p : paragraphs) {
            doc.createParagraph().createRun().setText(p);
        }
        return doc;
    }

    /** Writes the document out and reads it back, as saving and reopening the file does. */
    private static XWPFDocument reopen(XWPFDocument doc) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.write(out);
        return new XWPFDocument(new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    public void insertedTextLandsAtItsOffsetAndSurvivesSaving() throws Exception {
        XWPFDocument doc = doc("Hello world", "Second line");
        WordSaveBean bean = new WordSaveBean();
        bean.setOperationType((short) 16384);
        bean.setInsertText("big ");
        // Offset 6 in "Hello world" is just after "Hello ", so "big " goes in front of "world".
        bean.setSelectStartOffset(6);
        bean.setSelectEndOffset(6);
        bean.setParagraphIndexForPoi(0);
        bean.setParagraphStartOffset(0);
        assertTrue(DocumentSaveManager.getInstance().processTextEditOperation(doc, bean));
        XWPFDocument saved = reopen(doc);
        assertEquals("Hello big world", saved.getParagraphs().get(0).getText());
        assertEquals("Second line", saved.getParagraphs().get(1).getText());
    }

    @Test
    public void deletedTextIsRemovedFromItsParagraph() throws Exception {
        XWPFDocument doc = doc("Hello world", "Second line");
        WordSaveBean bean = new WordSaveBean();
        bean.setOperationType((short) 16385);
        bean.setDeletedText("Second ");
        // Offsets count across the whole text. Paragraph 1 starts at 12: the 11 characters of
        // "Hello world" plus one for the paragraph break. So 12 to 19 covers "Second ", leaving
        // "line".
        bean.setSelectStartOffset(12);
        bean.setSelectEndOffset(19);
        bean.setParagraphIndexForPoi(1);
        bean.setParagraphStartOffset(12);
        assertTrue(DocumentSaveManager.getInstance().processTextEditOperation(doc, bean));
        assertEquals("Hello world", doc.getParagraphs().get(0).getText());
        assertEquals("line", doc.getParagraphs().get(1).getText());
    }
    @Test
    public void textTypedIntoABoldRunIsBoldAndANewLineIsABreakInItsParagraph() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        org.apache.poi.xwpf.usermodel.XWPFParagraph paragraph = doc.createParagraph();
        paragraph.createRun().setText("Hello ");
        org.apache.poi.xwpf.usermodel.XWPFRun bold = paragraph.createRun();
        bold.setText("world");
        bold.setBold(true);
        WordSaveBean insert = new WordSaveBean();
        insert.setOperationType((short) 16384);
        insert.setInsertText("big");
        // The runs are "Hello " at 0 to 5 and the bold "world" at 6 to 10. Offset 8 falls after
        // "wo" inside the bold run, so "big" goes into it: "Hello wobigrld".
        insert.setSelectStartOffset(8);
        insert.setSelectEndOffset(8);
        insert.setParagraphIndexForPoi(0);
        insert.setParagraphStartOffset(0);
        assertTrue(DocumentSaveManager.getInstance().processTextEditOperation(doc, insert));
        XWPFDocument saved = reopen(doc);
        assertEquals("Hello wobigrld", saved.getParagraphs().get(0).getText());
        for (org.apache.poi.xwpf.usermodel.XWPFRun run : saved.getParagraphs().get(0).getRuns()) {
            // Every run except the one starting with "Hello" must be bold; the run's text is the
            // failure message.
            assertEquals(run.text(), !run.text().startsWith("Hello"), run.isBold());
        }

        // A new line typed in the text is a line break in its paragraph; the runs after it keep their style.
        WordSaveBean newline = new WordSaveBean();
        newline.setOperationType((short) 16384);
        newline.setInsertText("\n");
        // Offset 6 is the boundary between the plain "Hello " and the bold run.
        newline.setSelectStartOffset(6);
        newline.setSelectEndOffset(6);
        newline.setParagraphIndexForPoi(0);
        newline.setParagraphStartOffset(0);
        assertTrue(DocumentSaveManager.getInstance().processTextEditOperation(saved, newline));
        XWPFDocument again = reopen(saved);
        assertEquals(1, again.getParagraphs().size());
        assertEquals("Hello \nwobigrld", again.getParagraphs().get(0).getText());
        java.util.List<org.apache.poi.xwpf.usermodel.XWPFRun> runs = again.getParagraphs().get(0).getRuns();
        assertTrue(runs.get(runs.size() - 1).isBold());
    }

    /** A paragraph of one run whose lines are parted by soft line breaks (w:br); an empty line is a break alone. */
    private static XWPFDocument lines(String... lines) {
        XWPFDocument doc = new XWPFDocument();
        org.apache.poi.xwpf.usermodel.XWPFRun run = doc.createParagraph().createRun();
        // i counts lines, and t counts text slots in the run. t only moves on for non-empty lines,
        // so setText fills the next text element in turn. For ("ab", "", "cd") the run holds "ab",
        // a break, a break, then "cd" in slot 1.
        for (int i = 0, t = 0; i < lines.length; i++) {
            if (i > 0) {
                run.addBreak();
            }
            if (!lines[i].isEmpty()) {
                run.setText(lines[i], t++);
            }
        }
        return doc;
    }

    private static WordSaveBean inFirstParagraph(int type, long start, long end) {
        WordSaveBean bean = new WordSaveBean();
        bean.setOperationType((short) type);
        bean.setSelectStartOffset(start);
        bean.setSelectEndOffset(end);
        bean.setParagraphIndexForPoi(0);
        bean.setParagraphStartOffset(0);
        return bean;
    }

    @Test
    public void textTypedIntoARunWithSoftLineBreaksKeepsTheLinesInOrder() throws Exception {
        XWPFDocument doc = lines("ab", "cd", "ef");
        // The paragraph's text is "ab\ncd\nef". Offset 1 sits between "a" and "b".
        WordSaveBean insert = inFirstParagraph(16384, 1, 1);
        insert.setInsertText("X");
        assertTrue(DocumentSaveManager.getInstance().processTextEditOperation(doc, insert));
        assertEquals("aXb\ncd\nef", reopen(doc).getParagraphs().get(0).getText());
    }

    @Test
    public void deletingTwoSoftLineBreaksInARowRemovesBoth() throws Exception {
        XWPFDocument doc = lines("ab", "", "cd");
        // The text is "ab\n\ncd", so offsets 2 to 4 cover exactly the two breaks.
        WordSaveBean delete = inFirstParagraph(16385, 2, 4);
        delete.setDeletedText("\n\n");
        assertTrue(DocumentSaveManager.getInstance().processTextEditOperation(doc, delete));
        assertEquals("abcd", reopen(doc).getParagraphs().get(0).getText());
    }
}
