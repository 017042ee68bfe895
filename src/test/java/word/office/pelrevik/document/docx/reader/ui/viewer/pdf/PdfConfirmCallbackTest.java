/*
 * Checks PdfConfirmCallback: invoked with a title, a message and an answer, it shows a
 * PdfConfirmDialog on the PDF viewer, and the dialog's confirm button runs the answer once and
 * closes the dialog. A real viewer is opened on a small PDF made in a temporary folder, and the
 * After step destroys it.
 */
package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.PdfConfirmDialog;
import app.functions.NullaryFunction;
import lib.android.pdfeditor.TestPdfs;

/** The viewer's confirm callback asks in its confirmation sheet, and a confirm runs the answer once. */
@RunWith(RobolectricTestRunner.class)
public class PdfConfirmCallbackTest {
    /**
     * A fresh folder for each test, removed after it, which holds the PDF the viewer opens.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept in a field so the After step can destroy the viewer even when an assertion failed.
     */
    private ActivityController<PDFViewerActivity> viewer;

    /** A viewer left open could lay out again while the next test starts. */
    @After
    public void destroyViewer() {
        // The controller is null when the test failed before building the viewer.
        if (viewer != null) viewer.destroy();
    }

    @Test
    public void confirmInTheSheetRunsTheAnswer() throws Exception {
        // TestPdfs.make writes the PDF into c.pdf, and the VIEW intent points the viewer at that
        // file.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(TestPdfs.make(tmp.newFile("c.pdf"), null, "One")),
                RuntimeEnvironment.getApplication(), PDFViewerActivity.class);
        // setup() opens the file and lays out the viewer, so the dialog has a shown activity to
        // attach to.
        viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup();
        PDFViewerActivity activity = viewer.get();
        // The answer counts its runs, so running it twice would show as 2 and fail the assertion.
        AtomicInteger confirmed = new AtomicInteger();
        NullaryFunction<Object> onYes = () -> confirmed.incrementAndGet();

        // Arguments are the title, the message and the function run on confirm.
        new PdfConfirmCallback(activity).invoke("Delete", "Delete the page?", onYes);
        // The latest dialog is the one the callback just showed; any other kind of dialog fails
        // the cast.
        PdfConfirmDialog sheet = (PdfConfirmDialog) ShadowDialog.getLatestDialog();
        sheet.confirmButton.performClick();

        // Exactly one run of the answer per confirm.
        assertEquals(1, confirmed.get());
        // Confirming also dismisses the dialog.
        assertFalse(sheet.isShowing());
    }
}
