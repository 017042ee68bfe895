package lib.android.pdfeditor.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lib.android.pdfeditor.ColorProvider;
import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.R;
import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.TestPdfs;
import lib.android.pdfeditor.ZjPDFCore;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

/** The PDF viewer as another app opens it: pages, search, annotation saved into the file. */
@RunWith(RobolectricTestRunner.class)
public class PDFPreviewActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PDFViewerActivity open(File file) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file), RuntimeEnvironment.getApplication(), PDFViewerActivity.class);
        PDFViewerActivity activity = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        await(() -> activity.readerView != null && activity.readerView.getChildCount() > 0 || activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void viewerShowsTheDocumentsPages() throws Exception {
        PDFViewerActivity activity = open(TestPdfs.make(tmp.newFile("v.pdf"), null, "One", "Two"));
        assertEquals(2, activity.readerView.getPageCount());
        assertEquals("1 / 2", activity.pageNumberView.getText().toString());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        await(() -> ((PDFPageView) activity.readerView.getView(0)).pageBitmap != null);
        assertNotNull(((PDFPageView) activity.readerView.getView(0)).pageBitmap);

        activity.readerView.setDisplayedViewIndex(1);
        await(() -> false);
        assertEquals("2 / 2", activity.pageNumberView.getText().toString());
    }

    @Test
    public void unreadableFileSaysSo() throws Exception {
        File bad = tmp.newFile("bad.pdf");
        java.nio.file.Files.writeString(bad.toPath(), "not a pdf");
        PDFViewerActivity activity = open(bad);
        assertNull(activity.readerView);
        assertEquals(activity.getString(R.string.pdf_open_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchHighlightsHitsAndMovesFromPageToPage() throws Exception {
        PDFViewerActivity activity = open(TestPdfs.make(tmp.newFile("s.pdf"), null, "apple pie", "no fruit", "apple and apple"));
        activity.findViewById(R.id.pdf_search_button).performClick();
        activity.searchInput.setText("apple");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> ColorProvider.current != null);
        assertEquals(0, ColorProvider.current.pageNumber);
        assertEquals(1, ((PDFPageView) activity.readerView.getView(0)).searchBoxes.length);

        // past the first page's only hit the search goes on to the third page
        activity.findViewById(R.id.pdf_search_next).performClick();
        await(() -> ColorProvider.current.pageNumber == 2);
        assertEquals(2, ColorProvider.current.hitBoxes.length);
        assertEquals(2, activity.readerView.getDisplayedViewIndex());
        activity.findViewById(R.id.pdf_search_next).performClick();
        assertEquals(1, activity.searchBoxIndex);
        assertEquals(1, ((PDFPageView) activity.readerView.getView(2)).searchBoxIndex);

        activity.searchInput.setText("pear");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.pdf_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void highlightOfSelectedTextIsSavedIntoTheFile() throws Exception {
        File file = TestPdfs.make(tmp.newFile("a.pdf"), null, "Hello PDF world");
        PDFViewerActivity activity = open(file);
        activity.findViewById(R.id.pdf_highlight).performClick();
        assertEquals(ReaderView.Mode.Selecting, activity.readerView.getMode());
        PDFPageView page = (PDFPageView) activity.readerView.getView(0);
        page.selectText(new PointF(60, 90), new PointF(175, 95));
        activity.findViewById(R.id.pdf_done).performClick();
        assertEquals(ReaderView.Mode.Viewing, activity.readerView.getMode());
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.pdf_saved), ShadowToast.getTextOfLatestToast());

        ZjPDFCore saved = new ZjPDFCore(activity, file.getPath());
        assertEquals("Highlight", saved.getAnnotations(0)[0].type);
        assertFalse(activity.pdfCore.hasChanges());
        assertTrue(saved.getAnnotations(0)[0].rect.width() > 50);
    }
}
