/*
 * Builds a two-page PDF in a temporary folder and passes its DocxFileInfo to the home screen's
 * file action. It then starts PDFViewerActivity from the intent that action started and waits
 * until the viewer registers as PDF2WordHelper's listener. The listener is static, so @After
 * clears it along with the opened screens.
 */
package word.office.pelrevik.document.docx.reader.feature.pdf2word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import lib.android.pdfeditor.TestPdfs;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.MainActivityTest;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

/**
 * PDF to Word from the home screen's file sheet, once the converter is ready: the PDF viewer opens the file
 * and converts it, its progress in a dialog. (The conversion's progress step formats its percent with a
 * hidden format string, so here the conversion ends at its first page; the test checks the start only.)
 */
@RunWith(RobolectricTestRunner.class)
public class PDF2WordTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void destroyOpened() {
        PDF2WordHelper.uiListener = null;
        MainActivityTest.destroyOpened();
    }

    @Test
    public void theSheetsReadyStepOpensTheViewerWhichConvertsTheFile() throws Exception {
        File pdf = TestPdfs.make(tmp.newFile("report.pdf"), null, "First page", "Second page");
        DocxFileInfo info = new DocxFileInfo();
        info.setFileName(pdf.getName());
        info.setFilePath(pdf.getPath());
        info.setMimeType(5);
        // The home screen is built but never set up; calling handleFileAction on it is enough for
        // it to start the viewer.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).get();

        home.handleFileAction(info);
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), open.getComponent().getClassName());
        // The viewer is started with the home screen's own intent, so it gets the file and mode
        // from it.
        PDFViewerActivity viewer = MainActivityTest.opened(Robolectric.buildActivity(PDFViewerActivity.class, open)).setup().get();
        // Waits up to 2000 rounds of 10 ms plus idling, at least 20 s, for the viewer to register
        // as the helper's listener.
        for (int i = 0; i < 2000 && PDF2WordHelper.uiListener == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A listener bound to this viewer, the PDF-to-Word mode and a shown progress dialog
        // together show the conversion has started.
        assertSame(viewer, PDF2WordHelper.uiListener.activity);
        assertTrue(viewer.pdfToWordMode);
        assertTrue(viewer.progressDialog != null);
        // Waits, with the same bound, for converting to turn false, so the background work ends
        // before @After destroys the viewer; nothing is asserted after it.
        for (int i = 0; i < 2000 && viewer.converting; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
