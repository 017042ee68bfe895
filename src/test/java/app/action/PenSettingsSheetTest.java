/*
 * Robolectric test of PenSettingsSheet against a PDFViewerActivity that is built but never set up,
 * so only its fields take part. A swatch click writes a colour into the viewer's inkColor. The
 * width bar writes the pen width into the shared InkState holder.
 */
package app.action;

import static org.junit.Assert.assertEquals;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import helper.BaseHelper;
import ink.InkState;
import lib.android.pdfeditor.R;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

/** The PDF viewer's pen settings: a picked swatch becomes the ink colour, the width bar sets the pen's width. */
@RunWith(RobolectricTestRunner.class)
public class PenSettingsSheetTest {

    @Test
    public void aPickedSwatchBecomesTheInkColourAndTheBarSetsTheWidth() {
        // get() without setup() returns the activity without running onCreate or any later
        // lifecycle step.
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class).get();
        PenSettingsSheet sheet = new PenSettingsSheet(viewer, new BaseHelper(viewer));
        // defaultTextWidth already equals the library's x12 dimension in pixels, even though
        // onCreate never ran.
        assertEquals(viewer.getResources().getDimensionPixelSize(R.dimen.x12), viewer.defaultTextWidth);
        sheet.showWithSelection(1);

        sheet.findViewById(R.id.r1c4).performClick();
        assertEquals(ContextCompat.getColor(viewer, R.color.red), viewer.inkColor);
        // A second swatch replaces the first colour.
        sheet.findViewById(R.id.r2c6).performClick();
        assertEquals(ContextCompat.getColor(viewer, R.color.pink), viewer.inkColor);

        sheet.widthSeekBar.setProgress(20);
        assertEquals(20f, InkState.Holder.INSTANCE.width, 0f);
        // Progress 20 gives a width of 20, but progress 0 is read as 1, so the lowest bar position
        // still draws.
        sheet.widthSeekBar.setProgress(0);
        assertEquals(1f, InkState.Holder.INSTANCE.width, 0f);
    }
}
