/*
 * Drives the blank-PDF screen. The count buttons and the landscape choice feed the confirm step,
 * which writes a PDF and opens it in PDFViewerActivity. Other tests check that the count stays
 * between 1 and 100, cannot change while exporting, and that the failure path hides the progress
 * and shows a toast. One test calls StorageHelper.copyAndScan against a media store that refuses
 * inserts and checks the made file survives. Every test starts with a cleared TaskExecutor
 * instance and destroys its screens afterwards.
 */
package word.office.pelrevik.document.docx.reader.feature.createpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.MainActivityTest;

/** Blank PDF creation: the screen's choices make a PDF of that many pages, which opens in the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class PDFBlankCreateActivityTest {
    /** The screens a test opened: destroyed after it, so that no layout listener or background work of theirs outlives it. */
    @org.junit.After
    public void destroyOpened() {
        MainActivityTest.destroyOpened();
    }

    @org.junit.Before
    public void freshTaskExecutor() {
        // The shared executor outlives earlier tests' screens, and their work may still hold its two threads.
        app.executor2.TaskExecutor.instance = null;
    }

    @Test
    public void confirmMakesPdfOfChosenPagesAndOpensIt() throws Exception {
        // The count starts at 1, since minus leaves it at 1 in the last test; two adds make 3, the
        // page count checked below.
        PDFBlankCreateActivity act = MainActivityTest.opened(Robolectric.buildActivity(PDFBlankCreateActivity.class)).setup().get();
        act.findViewById(R.id.iv_blank_count_add).performClick();
        act.findViewById(R.id.iv_blank_count_add).performClick();
        // Picks landscape, which the media box check below expects.
        act.findViewById(R.id.fl_blank_landscape).performClick();
        act.binding.tvConfirm.performClick();
        // Wait on the work itself (the viewer's start, posted back to the main thread), up to 20 s under load.
        for (long end = System.currentTimeMillis() + 20_000; Shadows.shadowOf(act).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        Intent next = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), next.getComponent().getClassName());
        // The viewer's intent carries a file URI whose path is the PDF that was made.
        try (PDDocument pdf = Loader.loadPDF(new File(next.getData().getPath()))) {
            assertEquals(3, pdf.getNumberOfPages());
            // Landscape: wider than high.
            assertEquals(true, pdf.getPage(0).getMediaBox().getWidth() > pdf.getPage(0).getMediaBox().getHeight());
        }
    }

    /** A media store that takes no new entry. */
    public static final class RefusingMediaStore extends android.content.ContentProvider {
        /**
         * Every call does nothing; insert's null return is the refusal.
         */
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aCopyTheMediaStoreRefusesKeepsTheMadePdf() throws Exception {
        // Registered under "media", MediaStore's authority, so the app's inserts reach this
        // provider.
        Robolectric.setupContentProvider(RefusingMediaStore.class, "media");
        File made = File.createTempFile("blank", ".pdf");
        // Only the four-byte header is written; the copy does not need a whole PDF.
        java.nio.file.Files.write(made.toPath(), new byte[] {'%', 'P', 'D', 'F'});
        app.file.StorageHelper.copyAndScan(org.robolectric.RuntimeEnvironment.getApplication(), made, "", 1, null);
        // The refused copy must leave the made file in place.
        assertEquals(true, made.exists());
    }

    @Test
    public void pageCountStaysFromOneToHundredAndAFailedWriteSaysSo() {
        PDFBlankCreateActivity act = MainActivityTest.opened(Robolectric.buildActivity(PDFBlankCreateActivity.class)).setup().get();
        // Minus at a count of 1 keeps it at 1, the lower bound.
        act.findViewById(R.id.iv_blank_count_minus).performClick();
        assertEquals(1, act.pageCount);
        // Sets the count straight to 100, so the add click below tests the upper bound.
        act.updatePageCount(100);
        act.findViewById(R.id.iv_blank_count_add).performClick();
        assertEquals(100, act.pageCount);
        // While a file is being written, the count does not change.
        act.exporting = true;
        act.findViewById(R.id.iv_blank_count_minus).performClick();
        assertEquals(100, act.pageCount);

        // The looper is idled after onFailure so that any UI work it posts has run before the
        // flag, the progress view and the toast are checked.
        act.onFailure(new java.io.IOException("disk full"), 0);
        ShadowLooper.idleMainLooper();
        assertFalse(act.isExporting());
        assertEquals(android.view.View.GONE, act.binding.progressView.getVisibility());
        assertEquals(act.getString(R.string.create_pdf_failed), ShadowToast.getTextOfLatestToast());
    }
}
