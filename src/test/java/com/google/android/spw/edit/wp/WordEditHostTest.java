package com.google.android.spw.edit.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;

import app.settings.DialogActionClickListener;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.MainActivityTest;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

/** The engine host that the app hands in: a new blank document from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class WordEditHostTest {
    @Test
    public void theHomesNewDocumentWritesABlankDocxAndOpensItInTheViewer() throws Exception {
        MainActivity home = MainActivityTest.homeBehindCheck(null);
        new DialogActionClickListener(home, 16).onClick(null);
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            started = Shadows.shadowOf(home).getNextStartedActivity();
        }
        assertEquals(WPSViewerActivity.class.getName(), started.getComponent().getClassName());
        File file = new File(started.getData().getPath());
        assertTrue(file.getName().endsWith(".docx"));
        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(file))) {
            assertEquals("", doc.getParagraphs().get(0).getText());
        }
        assertFalse(home.creatingDocument);
    }
}
