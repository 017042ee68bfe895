/*
 * Builds small slide decks with Apache POI in a temporary folder, opens each through the shared
 * reader helper with application type 2, and checks the Presentation view that results. The first
 * test lays the view out on a 1080 by 1800 screen and drains the main looper, so the page list
 * makes its children before it checks the slide count, where a slide's first line sits and that a
 * search moves to the slide of its hit. The other tests check that a deck in the older binary
 * format reaches the same view with its text, and that a layout run after dispose makes no page
 * children.
 */
package com.google.android.spw.pg.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import app.render.TextLeafNode;

import com.google.android.spw.system.FileReaderThreadTest;
import com.google.android.spw.system.ScrollHandle;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;

/** A slide show opened through the engine: its slides in the page list, their text in its boxes, and search. */
@RunWith(RobolectricTestRunner.class)
public class PresentationTest {
    /**
     * Each test gets a fresh folder that is deleted after it, so the fixed file names in the tests
     * never collide.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pptxOpensWithEachSlideAndSearchMovesToTheSlideOfTheHit() throws Exception {
        File file = tmp.newFile("deck.pptx");
        // Both resources close in reverse order at the end of the block, so the deck is written
        // and the stream is closed before the engine reads the file.
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            // Three slides, each with one text box at the same anchor; the third title holds the
            // word searched for later, in a different case.
            for (String title : new String[] {"Opening", "Numbers", "Closing thoughts"}) {
                XSLFTextBox box = show.createSlide().createTextBox();
                box.setAnchor(new Rectangle2D.Double(60, 30, 300, 80));
                box.setText(title);
            }
            show.write(out);
        }
        FileReaderThreadTest.Frame frame = new FileReaderThreadTest.Frame();
        // The helper joins the reader thread and drains the main looper before it returns, so the
        // view already exists here.
        ScrollHandle control = FileReaderThreadTest.open(frame, file, 2);
        assertNull(frame.error);
        Presentation presentation = (Presentation) control.getView();
        // The view is attached to the activity, measured and laid out at a fixed size, and then
        // the looper is drained so that work posted during layout runs before the list's children
        // are counted.
        frame.activity.setContentView(presentation);
        presentation.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        presentation.layout(0, 0, 1080, 1800);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // One page is counted and one list child is made for each slide.
        assertEquals(3, presentation.pageCounter);
        assertEquals(3, presentation.pageListView.getChildCount());
        TextLeafNode second = presentation.slides.get(1);
        assertEquals("Numbers", second.lines.get(0).runs.get(0).text);
        // The text stands in its box: 60 points from the left, 30 from the top.
        assertEquals(80, second.lines.get(0).x);
        assertEquals(40, second.lines.get(0).y);

        // "closing" matches "Closing thoughts", so the search ignores case; the hit is on the
        // third slide, index 2, which the list has brought into view, and with only one hit a
        // forward step finds nothing.
        assertTrue(presentation.find("closing"));
        assertEquals(2, presentation.getPageIndex());
        assertTrue(presentation.pageListView.isPageVisible(2));
        assertFalse(presentation.findForward());
    }

    @Test
    public void pptOfThe97FormatOpensThroughTheSameView() throws Exception {
        // Same single box and anchor as the first test, written with the older binary-format
        // classes.
        File file = tmp.newFile("old.ppt");
        try (org.apache.poi.hslf.usermodel.HSLFSlideShow show = new org.apache.poi.hslf.usermodel.HSLFSlideShow();
                FileOutputStream out = new FileOutputStream(file)) {
            org.apache.poi.hslf.usermodel.HSLFTextBox box = show.createSlide().createTextBox();
            box.setAnchor(new Rectangle2D.Double(60, 30, 300, 80));
            box.setText("Legacy deck");
            show.write(out);
        }
        FileReaderThreadTest.Frame frame = new FileReaderThreadTest.Frame();
        ScrollHandle control = FileReaderThreadTest.open(frame, file, 2);
        assertNull(frame.error);
        Presentation presentation = (Presentation) control.getView();
        assertEquals(1, presentation.pageCounter);
        // The whole text model, from offset 0 to its length, is the box's text followed by one
        // newline.
        assertEquals("Legacy deck\n", presentation.text.getText(0, presentation.text.getLength()));
    }

    @Test
    public void theSlideListLaysOutAgainAfterDispose() throws Exception {
        File file = tmp.newFile("closed.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            show.createSlide().createTextBox().setText("Only");
            show.write(out);
        }
        FileReaderThreadTest.Frame frame = new FileReaderThreadTest.Frame();
        Presentation presentation = (Presentation) FileReaderThreadTest.open(frame, file, 2).getView();
        frame.activity.setContentView(presentation);
        // dispose runs before the first measure, so the layout and looper drain that follow act on
        // a disposed view, and the list must end with no children.
        presentation.dispose();
        presentation.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        presentation.layout(0, 0, 1080, 1800);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, presentation.pageListView.getChildCount());
    }
}
