/*
 * Checks that ShareAct sends a file from another app to the right viewer. A VIEW intent carries
 * the file as its data and a SEND intent as its EXTRA_STREAM. The kind is taken from the MIME
 * type, or from the extension when no type is given, and a kind with no viewer goes to the home
 * screen. In every case ShareAct finishes during create and only passes the file on.
 */
package word.office.pelrevik.document.docx.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

/** Opening files from other apps: VIEW and SEND reach ShareAct, which opens the viewer of the file's kind. */
@RunWith(RobolectricTestRunner.class)
public class ShareActTest {

    /**
     * Only create() is run because ShareAct finishes during onCreate. The started intent is read
     * from the shadow, so every call gives the one intent this ShareAct started.
     */
    private static Intent next(Intent in) {
        ShareAct act = Robolectric.buildActivity(ShareAct.class, in).create().get();
        // Fails right away if ShareAct stayed open instead of passing the file on.
        assertTrue(act.isFinishing());
        return Shadows.shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void viewOfPdfOpensPdfViewerOnThatFile() {
        // A VIEW of a PDF with its MIME type set.
        Intent out = next(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/Download/a.pdf"), "application/pdf"));
        assertEquals(PDFViewerActivity.class.getName(), out.getComponent().getClassName());
        // The viewer gets the same URI, as its data.
        assertEquals(Uri.parse("file:///sdcard/Download/a.pdf"), out.getData());
    }

    @Test
    public void sendOfOfficeFileOpensWpsViewerAndUnknownFileGoesHome() {
        Uri docx = Uri.parse("content://files/report.docx");
        // A SEND carries the file in EXTRA_STREAM, not as data, and its type is the Word document
        // type.
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                .putExtra(Intent.EXTRA_STREAM, docx);
        Intent out = next(send);
        assertEquals(WPSViewerActivity.class.getName(), out.getComponent().getClassName());
        // The stream URI of the SEND is handed on to the viewer as its data.
        assertEquals(docx, out.getData());

        // No type given: the extension tells the kind.
        out = next(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("file:///sdcard/t.csv")));
        // With no MIME type, the extension csv is enough to pick the office viewer.
        assertEquals(WPSViewerActivity.class.getName(), out.getComponent().getClassName());

        // A zip has no viewer, so ShareAct sends the user to the home screen.
        out = next(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/a.zip"), "application/zip"));
        assertEquals(MainActivity.class.getName(), out.getComponent().getClassName());
    }
}
