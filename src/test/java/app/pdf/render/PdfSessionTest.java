/*
 * Records drawing calls onto a 300×200 page through PageRecorder, has PdfSession render and save
 * them to a PDF in a temporary folder, then reopens that file with ZjPDFCore. The session keeps
 * its temporary files in a work folder and stores identical pixels only once. The reopened file
 * must have one page, the recorded text, two image objects and red where a picture was drawn.
 */
package app.pdf.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.File;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDResources;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.android.pdfeditor.ZjPDFCore;

/** A document made from recorded drawing: text, lines and pictures, written to its file. */
@RunWith(RobolectricTestRunner.class)
public class PdfSessionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void recordedPagesAreWrittenToTheOutputFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File out = new File(tmp.getRoot(), "made.pdf");
        PdfSession session = new PdfSession(context, tmp.newFolder("work").getPath(), out.getPath());
        // 300 by 200 is the page size, and the saved page is later drawn at that size.
        PageRecorder page = new PageRecorder(session, 300, 200);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAlpha(255);
        paint.setTextSize(20);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        Matrix matrix = new Matrix();
        page.recordText("Recorded", 20, 60, paint, matrix);
        page.recordLine(20, 80, 200, 80, paint, matrix);
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        page.recordBitmap(picture, new RectF(20, 100, 60, 140), paint, matrix);
        // the same pixels twice are kept in one file
        page.recordBitmap(picture, new RectF(80, 100, 120, 140), paint, matrix);
        assertEquals(1, session.tempFiles.size());

        // The page is rendered into the session before the document is saved; the flag below
        // confirms the save finished.
        session.renderPage(page, true);
        session.saveDocument(false);
        assertTrue(session.saved);

        ZjPDFCore made = new ZjPDFCore(context, out.getPath());
        assertEquals(1, made.countPages());
        assertEquals("Recorded", made.getPageText(0).trim());
        PDResources resources = made.engine.doc.getPage(0).getResources();
        int images = 0;
        for (COSName name : resources.getXObjectNames()) {
            images++;
        }
        // There are still two image resources on the page, one for each placement, though a single
        // temp file backs both.
        assertEquals(2, images);
        Bitmap shown = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Draws the whole page at full size; (40, 120) lies inside the first picture's rectangle,
        // which spans 20 to 60 across and 100 to 140 down.
        made.drawPage(shown, 0, 300, 200, 0, 0, 300, 200, new ZjPDFCore.Cookie());
        assertEquals(Color.RED, shown.getPixel(40, 120));
    }
}
