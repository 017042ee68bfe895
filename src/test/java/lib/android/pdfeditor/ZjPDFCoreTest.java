package lib.android.pdfeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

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
    public void passwordProtectedFileOpensOnlyWithItsPassword() throws Exception {
        File file = TestPdfs.make(tmp.newFile("p.pdf"), "secret", "Locked text");
        ZjPDFCore core = new ZjPDFCore(context, file.getPath());
        assertTrue(core.needsPassword());
        assertFalse(core.authenticatePassword("wrong"));
        assertTrue(core.needsPassword());
        assertTrue(core.authenticatePassword("secret"));
        assertEquals(1, core.countPages());
        assertEquals("Locked text", core.getPageText(0).trim());
    }

    @Test
    public void searchFindsEachHitIgnoringCase() throws Exception {
        ZjPDFCore core = new ZjPDFCore(context, TestPdfs.make(tmp.newFile("s.pdf"), null, "Foo bar foo").getPath());
        RectF[] hits = core.searchPage(0, "FOO");
        assertEquals(2, hits.length);
        assertTrue(hits[0].left >= 71 && hits[0].left < 73);
        assertTrue(hits[1].left > hits[0].right);
        // the text's baseline is 100 points from the top
        assertEquals(100f, hits[0].bottom, 1f);
        assertEquals(0, core.searchPage(0, "absent").length);
    }

    @Test
    public void markupAndInkAreSavedIntoTheFile() throws Exception {
        File file = TestPdfs.make(tmp.newFile("m.pdf"), null, "Mark me");
        ZjPDFCore core = new ZjPDFCore(context, file.getPath());
        RectF hit = core.searchPage(0, "Mark")[0];
        core.addMarkupAnnotation(0, new PointF[]{new PointF(hit.left, hit.top), new PointF(hit.right, hit.top),
                new PointF(hit.right, hit.bottom), new PointF(hit.left, hit.bottom)}, 0, 0xffffff00);
        core.addInkAnnotation(0, new PointF[][]{{new PointF(10, 10), new PointF(50, 60)}}, 0xffff0000, 2f);
        assertTrue(core.hasChanges());
        assertTrue(core.save());
        assertFalse(core.hasChanges());
        core.onDestroy();

        ZjPDFCore reopened = new ZjPDFCore(context, file.getPath());
        ZjPDFCore.PageAnnotation[] annotations = reopened.getAnnotations(0);
        assertEquals(2, annotations.length);
        assertEquals("Highlight", annotations[0].type);
        assertTrue(annotations[0].rect.contains(hit.centerX(), hit.centerY()));
        assertEquals("Ink", annotations[1].type);
        reopened.deleteAnnotation(0, 0);
        assertArrayEquals(new String[]{"Ink"}, new String[]{reopened.getAnnotations(0)[0].type});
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
