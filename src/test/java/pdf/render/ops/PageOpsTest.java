/*
 * Builds a new PDF with ZjPDFCore. createPage opens a page session, each op's visit draws its step
 * onto that session and returns true on success, and saveTo writes the file. The file is then
 * reopened with a second core to read the page size and text and to render pixels. dark counts
 * pixels in a band of columns whose blue channel, the low byte, is under 128.
 */
package pdf.render.ops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.android.pdfeditor.ZjPDFCore;

/** A new document drawn page by page from recorded steps, then saved. */
@RunWith(RobolectricTestRunner.class)
public class PageOpsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The loop runs from column x0 up to but not including x1, over the full height. With black
     * strokes on light paper, the count measures how much of the band a stroke covers.
     */
    private static int dark(Bitmap bitmap, int x0, int x1) {
        int dark = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if ((bitmap.getPixel(x, y) & 0xff) < 128) dark++;
            }
        }
        return dark;
    }

    @Test
    public void stepsDrawTheNewPageWithinItsClipAndAreSaved() throws Exception {
        ZjPDFCore core = new ZjPDFCore(context);
        ZjPDFCore.PageSession page = core.createPage(200, 100);
        Matrix identity = new Matrix();
        assertTrue(new ExistsOp().visit(page));
        // 0xff000000 is opaque black, and the identity Matrix leaves the step's coordinates as
        // given.
        assertTrue(new TextOp("Made", 10, 50, 24, 0xff000000, "Sans Serif", true, false, identity).visit(page));
        // what follows is clipped to the left half: the right line does not show
        assertTrue(new RectOp(identity, 0, 0, 100, 100).visit(page));
        // This line runs from x 10 to 90 at y 80, wholly inside the 0 to 100 clip, so all of it
        // must show.
        assertTrue(new LineOp(10, 80, 90, 80, 4, 0xff000000, identity).visit(page));
        assertTrue(new StrokeOp(110, 80, 190, 80, 0xff000000, 4, 1, identity).visit(page));
        File out = new File(tmp.getRoot(), "new.pdf");
        assertTrue(core.saveTo(out.getPath(), null));

        ZjPDFCore saved = new ZjPDFCore(context, out.getPath());
        assertEquals(new PointF(200, 100), saved.getPageSize(0));
        assertEquals("Made", saved.getPageText(0).trim());
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        saved.drawPage(bitmap, 0, 200, 100, 0, 0, 200, 100, new ZjPDFCore.Cookie());
        // The 10-pixel band from y 75 to 85 holds both 4-pixel lines at y 80. The left span from
        // 10 to 90 must have over 100 dark pixels and the right span from 110 to 190 none.
        Bitmap line = Bitmap.createBitmap(bitmap, 0, 75, 200, 10);
        assertTrue(dark(line, 10, 90) > 100);
        assertEquals(0, dark(line, 110, 190));
    }

    @Test
    public void textNamedByAFontFileIsDrawnInThatFont() throws Exception {
        File font = tmp.newFile("font_default.ttf");
        // The font path is relative to the working directory, so the test must run from the module
        // folder. The copy's path is then given to TextOp as its font name.
        try (InputStream in = new java.io.FileInputStream("src/main/res/font/font_default.ttf"); FileOutputStream os = new FileOutputStream(font)) {
            in.transferTo(os);
        }
        ZjPDFCore core = new ZjPDFCore(context);
        ZjPDFCore.PageSession page = core.createPage(300, 100);
        assertTrue(new TextOp("Embedded", 10, 50, 20, 0xff000000, font.getPath(), false, false, new Matrix()).visit(page));
        File out = new File(tmp.getRoot(), "font.pdf");
        assertTrue(core.saveTo(out.getPath(), null));
        ZjPDFCore saved = new ZjPDFCore(context, out.getPath());
        assertEquals("Embedded", saved.getPageText(0).trim());
        // A plus sign in the stored font's name marks a subset font embedded in the file, rather
        // than a font only referred to by name.
        assertTrue(saved.engine.doc.getPage(0).getResources().getFont(saved.engine.doc.getPage(0).getResources().getFontNames().iterator().next()).getName().contains("+"));
    }
}
