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
        bean.setSelectStartOffset(12);
        bean.setSelectEndOffset(19);
        bean.setParagraphIndexForPoi(1);
        bean.setParagraphStartOffset(12);
        assertTrue(DocumentSaveManager.getInstance().processTextEditOperation(doc, bean));
        assertEquals("Hello world", doc.getParagraphs().get(0).getText());
        assertEquals("line", doc.getParagraphs().get(1).getText());
    }
}
