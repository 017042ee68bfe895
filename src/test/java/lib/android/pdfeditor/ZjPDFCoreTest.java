package lib.android.pdfeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The document jobs of the PDF core: open, password, pages, drawing, search, annotations, save. */
@RunWith(RobolectricTestRunner.class)
public class ZjPDFCoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void opensCountsMeasuresAndDrawsPages() throws Exception {
        File file = TestPdfs.make(tmp.newFile("a.pdf"), null, "Hello PDF world", "Second page");
        ZjPDFCore core = new ZjPDFCore(context, file.getPath());
        assertFalse(core.needsPassword());
        assertEquals(2, core.countPages());
        assertEquals(new PointF(595.27563f, 841.8898f), core.getPageSize(1));

        // the page shown at half size; the patch holds the text's first letter dark on white
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        core.drawPage(bitmap, 0, 298, 421, 30, 25, 100, 60, new ZjPDFCore.Cookie());
        assertEquals(0xffffffff, bitmap.getPixel(99, 59));
        int dark = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 60; y++) {
                if ((bitmap.getPixel(x, y) & 0xff) < 100) dark++;
            }
        }
        assertTrue(dark > 20);
    }

    @Test
    public void abortedCookieDrawsNothing() throws Exception {
        ZjPDFCore core = new ZjPDFCore(context, TestPdfs.make(tmp.newFile("a.pdf"), null, "Text").getPath());
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ZjPDFCore.Cookie cookie = new ZjPDFCore.Cookie();
        cookie.aborted = true;
        core.drawPage(bitmap, 0, 595, 842, 0, 0, 10, 10, cookie);
        assertEquals(0, bitmap.getPixel(5, 5));
    }

    @Test
    public void newDocumentIsBuiltPageByPage() throws Exception {
        ZjPDFCore core = new ZjPDFCore(context);
        ZjPDFCore.PageSession page = core.createPage(200, 100);
        float[] identity = {1, 0, 0, 0, 1, 0, 0, 0, 1};
        assertTrue(ZjPDFCore.pageExists(core, page.handle));
        assertTrue(ZjPDFCore.drawTextWithFontName(core, page.handle, "Made", 10, 50, 12, 0xff000000, "Sans", false, false, identity));
        File out = new File(tmp.getRoot(), "new.pdf");
        assertTrue(core.saveTo(out.getPath(), null));
        ZjPDFCore reopened = new ZjPDFCore(context, out.getPath());
        assertEquals(new PointF(200, 100), reopened.getPageSize(0));
        assertEquals("Made", reopened.getPageText(0).trim());
        assertNotEquals(0, reopened.searchPage(0, "made").length);
    }
}
