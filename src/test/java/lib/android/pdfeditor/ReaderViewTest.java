/*
 * Builds small PDFs, shows them in a PDFReaderView on a bare activity sized 595 by 842 pixels, and
 * drives measure, layout and the main looper by hand. open creates the core, the adapter and the
 * view, and layout repeats measure and layout, then waits until every page view has dropped its
 * spinner and its text task. The tests then check page layout and view recycling, pixels of the
 * drawn picture, text selection, release of an unfinished picture, zoom limits and annotations
 * written through the core. The activity is registered with MainActivityTest so that destroyOpened
 * tears it down after each test.
 */
package lib.android.pdfeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import word.office.pelrevik.document.docx.reader.MainActivityTest;

/** The reader: pages laid out and drawn from the core, paging, zoom, selection and markup. */
@RunWith(RobolectricTestRunner.class)
public class ReaderViewTest {
    /** The screens a test opened: destroyed after it, so that no layout listener or background work of theirs outlives it. */
    @org.junit.After
    public void destroyOpened() {
        MainActivityTest.destroyOpened();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PDFReaderView reader;
    private ZjPDFCore core;

    private void open(String... pages) throws Exception {
        File file = TestPdfs.make(tmp.newFile("r.pdf"), null, pages);
        // MainActivityTest.opened registers the controller, so destroyOpened can destroy this
        // activity after the test.
        Activity activity = MainActivityTest.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        core = new ZjPDFCore(activity, file.getPath());
        reader = new PDFReaderView(activity);
        reader.setAdapter(new PDFPageAdapter(activity, core));
        // 595 by 842 is the A4 size in points, so at scale 1 the page is 595 pixels wide and page
        // coordinates such as (72, 100) are used directly as touch points.
        activity.setContentView(reader, new FrameLayout.LayoutParams(595, 842));
        layout();
    }

    private void layout() throws Exception {
        reader.measure(View.MeasureSpec.makeMeasureSpec(595, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(842, View.MeasureSpec.EXACTLY));
        reader.layout(0, 0, 595, 842);
        // the pages draw (and read their text) in the background and show on the UI thread: up to 20 s under load
        for (int i = 0; i < 1000 && (i < 5 || !drawn()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean drawn() {
        for (int i = 0; i < reader.getChildCount(); i++) {
            View v = reader.getChildAt(i);
            // A page is not done while it still shows its spinner or has a text task; children
            // that are not PageViews are ignored.
            if (v instanceof PageView && (((PageView) v).progressBar != null || ((PageView) v).textTask != null)) return false;
        }
        return true;
    }

    private PDFPageView page(int index) {
        return (PDFPageView) reader.getView(index);
    }

    @Test
    public void pagesAreLaidOutAndDrawnFromTheDocument() throws Exception {
        open("One", "Two", "Three", "Four");
        assertEquals(4, reader.getPageCount());
        assertNotNull(page(0));
        assertEquals(595, page(0).getWidth());
        // the page's picture replaces the spinner
        assertNull(page(0).progressBar);
        assertNotNull(page(0).pageBitmap);
        // A pixel near the corner is opaque white, from the page background.
        assertEquals(0xffffffff, page(0).pageBitmap.getPixel(5, 5));
        // the text "One" at (72, 100) from the top left shows dark on the white page
        int dark = 0;
        for (int x = 70; x < 120; x++) {
            for (int y = 80; y < 102; y++) {
                // The low byte is the blue channel, and a value below 100 counts as dark; the box
                // x 70..119, y 80..101 lies on and just above the baseline of the 24 pt text at
                // 100 from the top.
                if ((page(0).pageBitmap.getPixel(x, y) & 0xff) < 100) dark++;
            }
        }
        assertTrue(dark > 30);

        PDFPageView first = page(0);
        reader.setDisplayedViewIndex(2);
        layout();
        assertEquals(2, reader.getDisplayedViewIndex());
        assertEquals(0, page(2).getTop());
        // Once page 2 is shown, page 0 is off the screen and has no view.
        assertNull(page(0));
        // the view that left the screen shows the new page
        assertTrue(first == page(2) || first == page(1));
    }

    @Test
    public void textDrawnTwiceOverItselfIsSelectedOnce() throws Exception {
        File file = tmp.newFile("bold.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage pdfPage = new PDPage(PDRectangle.A4);
            doc.addPage(pdfPage);
            try (PDPageContentStream cs = new PDPageContentStream(doc, pdfPage)) {
                // The same word is drawn twice, the second copy 0.5 pt to the right, so the glyphs
                // overlap almost exactly; the selection must contain the word once.
                for (float dx : new float[]{0f, 0.5f}) {
                    cs.beginText();
                    cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 24);
                    cs.newLineAtOffset(72 + dx, PDRectangle.A4.getHeight() - 100);
                    cs.showText("Bold");
                    cs.endText();
                }
            }
            doc.save(file);
        }
        Activity activity = MainActivityTest.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        reader = new PDFReaderView(activity);
        reader.setAdapter(new PDFPageAdapter(activity, new ZjPDFCore(activity, file.getPath())));
        activity.setContentView(reader, new FrameLayout.LayoutParams(595, 842));
        layout();
        page(0).selectText(new PointF(60, 90), new PointF(300, 95));
        layout();
        // Spaces are removed before the comparison, so only repeated letters make it fail.
        assertEquals("Bold", page(0).getSelectText().replace(" ", ""));
    }

    @Test
    public void releasedPageDropsItsUnfinishedPicture() throws Exception {
        open("One");
        PDFPageView view = page(0);
        // Starts a draw whose task holds its target bitmap, then releaseResources runs before that
        // draw is shown.
        view.refresh(true, false);
        android.graphics.Bitmap drawing = (android.graphics.Bitmap) ((BitmapSetTask) view.drawTask).bitmap;
        view.releaseResources();
        layout();
        // the page is drawn again, into a picture of its own
        assertTrue(drawing.isRecycled());
        assertNotSame(drawing, view.pageBitmap);
    }

    @Test
    public void zoomWidensPagesWithinBounds() throws Exception {
        open("One");
        reader.setScale(2f);
        layout();
        // Scale 2 doubles the 595-pixel page width to 1190.
        assertEquals(1190, page(0).getWidth());
        reader.setScale(50f);
        // Scales are clamped: 50 falls to MAX_SCALE and 0.1 rises to 1.
        assertEquals(ReaderView.MAX_SCALE, reader.getScale(), 0f);
        reader.setScale(0.1f);
        assertEquals(1f, reader.getScale(), 0f);
    }

    @Test
    public void selectedTextIsMarkedUpInTheDocument() throws Exception {
        open("Hello PDF world");
        PDFPageView view = page(0);
        // From x 60 to 175 covers "Hello PDF", which starts at x 72 in 24 pt Helvetica, but not
        // "world".
        view.selectText(new PointF(60, 90), new PointF(175, 95));
        layout();
        assertEquals("Hello PDF", view.getSelectText().trim());
        assertTrue(view.markupSelection(1, 0xff0000ff));
        // Markup type 1 is stored as an Underline annotation, the page's first, and the selection
        // is emptied once the markup is made.
        assertEquals("Underline", core.getAnnotations(0)[0].type);
        assertEquals("", view.getSelectText());

        view.startDraw(10, 10);
        view.continueDraw(40, 40);
        assertTrue(view.saveDraw());
        // The stroke from (10, 10) to (40, 40) becomes the second annotation, after the underline,
        // and the core then reports unsaved changes.
        assertEquals("Ink", core.getAnnotations(0)[1].type);
        assertTrue(core.hasChanges());
    }
}
