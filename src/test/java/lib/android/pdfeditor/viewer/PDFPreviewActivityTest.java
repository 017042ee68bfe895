/*
 * Opens PDFs made by TestPdfs in PDFViewerActivity through view intents, much as another app would
 * hand over a file, and works its buttons, dialogs and touch events. await drives the main looper
 * clock and real time together until a condition holds. Every controller built is kept in opened
 * and destroyed after the test. The tests check paging and the page label, opening by content URI,
 * the error toast and password dialog, search from hit to hit across pages, highlight, ink and
 * text annotations saved into the file, the signature check, full-screen toggling, page-by-page
 * mode, the scroll handle, the go-to-page dialog, file info, thumbnails and swapping in a new
 * core.
 */
package lib.android.pdfeditor.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.action.ConfirmDialog;
import app.action.FileInfoFragment;
import app.action.GoToPageDialog;
import app.action.PdfFileInfoDialog;
import app.action.PdfTextInputDialog;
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

    /**
     * Each of at most 2000 rounds moves the looper clock 10 ms and sleeps 10 ms, about 20 s in
     * all; a last idle runs what is left. With () -> false it always runs every round and serves
     * as a fixed wait for posted and delayed work.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The viewers a test opened: destroyed after it, so that no page or layout listener of theirs outlives it. */
    static final List<ActivityController<PDFViewerActivity>> opened = new ArrayList<>();

    static PDFViewerActivity build(Intent intent) {
        // setup() takes the activity through create, start and resume before the controller is
        // recorded for destruction.
        ActivityController<PDFViewerActivity> controller = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void destroyOpened() {
        // Destroys every recorded viewer, then empties the static list so the next test starts
        // with none.
        opened.forEach(ActivityController::destroy);
        opened.clear();
    }

    @After
    public void tearDown() {
        destroyOpened();
    }

    static PDFViewerActivity open(File file) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file), RuntimeEnvironment.getApplication(), PDFViewerActivity.class);
        PDFViewerActivity activity = build(intent);
        // Ends once the reader has a page child, or once the loading view is gone, which also
        // covers a file that fails to open and has no reader.
        await(() -> activity.readerView != null && activity.readerView.getChildCount() > 0 || activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void viewerShowsTheDocumentsPages() throws Exception {
        PDFViewerActivity activity = open(TestPdfs.make(tmp.newFile("v.pdf"), null, "One", "Two"));
        assertEquals(2, activity.readerView.getPageCount());
        // The handle's label is the shown page, counted from 1, over the page count.
        assertEquals("1 / 2", activity.scrollHandle.getText().toString());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        await(() -> ((PDFPageView) activity.readerView.getView(0)).pageBitmap != null);
        assertNotNull(((PDFPageView) activity.readerView.getView(0)).pageBitmap);

        activity.readerView.setDisplayedViewIndex(1);
        await(() -> false);
        assertEquals("2 / 2", activity.scrollHandle.getText().toString());
    }

    @Test
    public void documentHandedOverByContentAddressOpens() throws Exception {
        File file = TestPdfs.make(tmp.newFile("shared.pdf"), null, "Shared");
        Uri uri = Uri.parse("content://com.example.files/shared.pdf");
        // The shadow content resolver serves the file's bytes for the content URI, so the viewer
        // must read them through the resolver because there is no file path to use.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new java.io.FileInputStream(file));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri, RuntimeEnvironment.getApplication(), PDFViewerActivity.class);
        PDFViewerActivity activity = build(intent);
        await(() -> activity.readerView != null);
        assertEquals(1, activity.readerView.getPageCount());
        assertEquals("Shared", activity.pdfCore.getPageText(0).trim());
    }

    @Test
    public void unreadableFileSaysSo() throws Exception {
        File bad = tmp.newFile("bad.pdf");
        java.nio.file.Files.writeString(bad.toPath(), "not a pdf");
        PDFViewerActivity activity = open(bad);
        // No reader is made for a file that does not parse, and the failure is shown as a toast.
        assertNull(activity.readerView);
        assertEquals(activity.getString(R.string.pdf_open_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchHighlightsHitsAndMovesFromPageToPage() throws Exception {
        PDFViewerActivity activity = open(TestPdfs.make(tmp.newFile("s.pdf"), null, "apple pie", "no fruit", "apple and apple"));
        activity.findViewById(R.id.pdf_search_button).performClick();
        activity.searchInput.setText("apple");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search has found its first hit once ColorProvider.current is set; that hit is on
        // page 0, which has exactly one.
        await(() -> ColorProvider.current != null);
        assertEquals(0, ColorProvider.current.pageNumber);
        assertEquals(1, ((PDFPageView) activity.readerView.getView(0)).searchBoxes.length);

        // past the first page's only hit the search goes on to the third page
        activity.findViewById(R.id.pdf_search_next).performClick();
        // Page 1 holds no "apple", so next goes from the only hit on page 0 straight to page 2,
        // which has two hits and becomes the shown page.
        await(() -> ColorProvider.current.pageNumber == 2);
        assertEquals(2, ColorProvider.current.hitBoxes.length);
        assertEquals(2, activity.readerView.getDisplayedViewIndex());
        activity.findViewById(R.id.pdf_search_next).performClick();
        // On a page with several hits, next moves within the page: both the activity and the page
        // view now point at hit 1.
        assertEquals(1, activity.searchBoxIndex);
        assertEquals(1, ((PDFPageView) activity.readerView.getView(2)).searchBoxIndex);

        // backward: the page's first hit, then back over the page with none to the first page
        activity.findViewById(R.id.pdf_search_prev).performClick();
        assertEquals(0, activity.searchBoxIndex);
        activity.findViewById(R.id.pdf_search_prev).performClick();
        // Going back past hit 0 of page 2 skips page 1, which has no hits, and stops on page 0's
        // only hit.
        await(() -> ColorProvider.current.pageNumber == 0);
        assertEquals(0, activity.readerView.getDisplayedViewIndex());
        assertEquals(0, activity.searchBoxIndex);

        activity.searchInput.setText("pear");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A word with no hits ends in the not-found toast.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.pdf_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void highlightOfSelectedTextIsSavedIntoTheFile() throws Exception {
        File file = TestPdfs.make(tmp.newFile("a.pdf"), null, "Hello PDF world");
        PDFViewerActivity activity = open(file);
        activity.findViewById(R.id.pdf_highlight).performClick();
        // The highlight button puts the reader into Selecting mode.
        assertEquals(ReaderView.Mode.Selecting, activity.readerView.getMode());
        PDFPageView page = (PDFPageView) activity.readerView.getView(0);
        page.selectText(new PointF(60, 90), new PointF(175, 95));
        // Waits for the page's text characters to load, because the selection needs them before
        // done can mark it up.
        await(() -> page.textChars != null);
        activity.findViewById(R.id.pdf_done).performClick();
        // Done leaves Selecting mode and saves the file; the saved toast signals that the write
        // has finished.
        assertEquals(ReaderView.Mode.Viewing, activity.readerView.getMode());
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.pdf_saved), ShadowToast.getTextOfLatestToast());

        ZjPDFCore saved = new ZjPDFCore(activity, file.getPath());
        assertEquals("Highlight", saved.getAnnotations(0)[0].type);
        // After the save the viewer's core has no unsaved changes, and the highlight rectangle,
        // about 60 to 175 across, is more than 50 wide.
        assertFalse(activity.pdfCore.hasChanges());
        assertTrue(saved.getAnnotations(0)[0].rect.width() > 50);
    }

    @Test
    public void inkDrawnBetweenTwoTapsOnTheInkButtonIsSavedIntoTheFile() throws Exception {
        File file = TestPdfs.make(tmp.newFile("ink.pdf"), null, "Page");
        PDFViewerActivity activity = open(file);
        activity.findViewById(R.id.pdf_ink).performClick();
        // The first tap on the ink button enters Drawing mode; the second ends it and saves the
        // stroke.
        assertEquals(ReaderView.Mode.Drawing, activity.readerView.getMode());
        PDFPageView page = (PDFPageView) activity.readerView.getView(0);
        page.startDraw(100, 100);
        page.continueDraw(200, 150);
        activity.findViewById(R.id.pdf_ink).performClick();
        assertEquals(ReaderView.Mode.Viewing, activity.readerView.getMode());
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Ink", new ZjPDFCore(activity, file.getPath()).getAnnotations(0)[0].type);
    }

    @Test
    public void inkIsDrawnWithThePensColourAndSize() throws Exception {
        File file = TestPdfs.make(tmp.newFile("pen.pdf"), null, "Page");
        PDFViewerActivity activity = open(file);
        activity.inkColor = 0xff2196f3;
        activity.inkSize = 6f;
        activity.findViewById(R.id.pdf_ink).performClick();
        PDFPageView page = (PDFPageView) activity.readerView.getView(0);
        page.startDraw(100, 100);
        page.continueDraw(200, 150);
        activity.findViewById(R.id.pdf_ink).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        try (org.apache.pdfbox.pdmodel.PDDocument doc = org.apache.pdfbox.Loader.loadPDF(file)) {
            org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation ink = doc.getPage(0).getAnnotations().get(0);
            // The annotation's colour is compared as 24-bit RGB, so the alpha byte is added back
            // before it is compared with the pen's colour.
            assertEquals(0xff2196f3, 0xff000000 | ink.getColor().toRGB());
            // The pen size is stored as the width W in the annotation's border style dictionary.
            assertEquals(6f, ink.getCOSObject().getCOSDictionary(org.apache.pdfbox.cos.COSName.BS).getFloat(org.apache.pdfbox.cos.COSName.W), 0.01f);
        }
    }

    @Test
    public void textOfTheAddTextDialogIsWrittenOntoTheShownPage() throws Exception {
        File file = TestPdfs.make(tmp.newFile("t.pdf"), null, "First page");
        PDFViewerActivity activity = open(file);
        activity.findViewById(R.id.pdf_add_text).performClick();
        PdfTextInputDialog dialog = (PdfTextInputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getInputField().setText("Added note");
        dialog.findViewById(word.office.pelrevik.document.docx.reader.R.id.SaveButton).performClick();
        // Saving closes the dialog, and the saved toast confirms the text was written to the file.
        assertFalse(dialog.isShowing());
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.pdf_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(new ZjPDFCore(activity, file.getPath()).getPageText(0).contains("Added note"));

        // Clears the saved toast so the null check below sees only toasts caused by the two calls
        // that follow.
        ShadowToast.reset();
        activity.applyTextInput("   ", -1, true);
        activity.applyTextInput("Kept as it was", 3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the blank text nor the call with 3 and false ends in a toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void tapOnASignatureChecksIt() throws Exception {
        PDFViewerActivity activity = open(TestPdfs.signed(tmp.getRoot(), "Test Signer"));
        PDFPageView page = (PDFPageView) activity.readerView.getView(0);
        float scale = page.getScale();
        // Page coordinates are multiplied by the page scale and offset by the page's position;
        // (100, 75) is the centre of the signature field spanning 50..250 by 50..100.
        activity.readerView.onPageTap(page.getLeft() + 100 * scale, page.getTop() + 75 * scale);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.startsWith("Test Signer"));
        // The message names the signer first and ends by saying the document is unchanged since
        // signing.
        assertTrue(message, message.endsWith("has not been changed since it was signed"));

        // a tap beside the field hides the bars
        activity.readerView.onPageTap(page.getLeft() + 300 * scale, page.getTop() + 400 * scale);
        await(() -> activity.topBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.subTopBar.getVisibility());
        assertTrue(activity.fullscreen);
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        activity.readerView.onPageTap(page.getLeft() + 300 * scale, page.getTop() + 400 * scale);
        await(() -> activity.bottomBar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.topBar.getVisibility());
    }

    @Test
    public void pageByPageModeTurnsOnePageAFlingAndIsKept() throws Exception {
        PDFViewerActivity activity = open(TestPdfs.make(tmp.newFile("m.pdf"), null, "1", "2", "3"));
        activity.findViewById(R.id.pdf_view_mode).performClick();
        assertTrue(ReaderView.snapToPage);
        // A fling with a vertical speed of -8000 moves forward by exactly one page, and the page
        // then sits at the top; +8000 moves back one page.
        activity.readerView.onFling(null, null, 0, -8000);
        await(() -> false);
        assertEquals(1, activity.readerView.getDisplayedViewIndex());
        assertEquals(0, activity.readerView.getView(1).getTop());
        activity.readerView.onFling(null, null, 0, 8000);
        assertEquals(0, activity.readerView.getDisplayedViewIndex());

        // the next document opens page by page too, until the mode is switched back
        PDFViewerActivity next = open(TestPdfs.make(tmp.newFile("n.pdf"), null, "1"));
        assertTrue(ReaderView.snapToPage);
        next.findViewById(R.id.pdf_view_mode).performClick();
        assertFalse(ReaderView.snapToPage);
    }

    @Test
    public void draggingTheScrollHandleGoesThroughThePages() throws Exception {
        PDFViewerActivity activity = open(TestPdfs.make(tmp.newFile("h.pdf"), null, "1", "2", "3", "4", "5"));
        activity.readerView.setDisplayedViewIndex(2);
        await(() -> false);
        assertEquals("3 / 5", activity.scrollHandle.getText().toString());
        int[] at = new int[2];
        activity.pageContainer.getLocationOnScreen(at);
        // Touch positions are in screen coordinates: a press at the bottom of the page container
        // goes to the last page, and a move to its top goes to the first.
        activity.scrollHandle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, at[1] + activity.pageContainer.getHeight(), 0));
        await(() -> false);
        assertEquals(4, activity.readerView.getDisplayedViewIndex());
        assertEquals("5 / 5", activity.scrollHandle.getText().toString());
        activity.scrollHandle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, at[1], 0));
        assertEquals(0, activity.readerView.getDisplayedViewIndex());
    }

    @Test
    public void tappingThePageNumberGoesToTheTypedPage() throws Exception {
        PDFViewerActivity activity = open(TestPdfs.make(tmp.newFile("g.pdf"), null, "1", "2", "3", "4", "5"));
        int[] at = new int[2];
        activity.scrollHandle.getLocationOnScreen(at);
        float y = at[1] + activity.scrollHandle.getHeight() / 2f;
        activity.scrollHandle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // A press and release at the handle's centre, with no drag, opens the go-to-page dialog
        // under the tag "go_to_page".
        activity.scrollHandle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        GoToPageDialog dialog = (GoToPageDialog) activity.getSupportFragmentManager().findFragmentByTag("go_to_page");
        View limitHint = dialog.requireView().findViewById(word.office.pelrevik.document.docx.reader.R.id.limit_hint);

        // past the last page the dialog shows the limit and stays on the page
        dialog.pageInput.setText("9");
        // 9 is past the 5 pages, so the dialog shows the limit hint and the shown page stays at 0.
        dialog.pageChip.performClick();
        assertEquals(View.VISIBLE, limitHint.getVisibility());
        assertEquals(0, activity.readerView.getDisplayedViewIndex());

        dialog.pageInput.setText("4");
        // A page number within range selects the chip; clicking it goes to page index 3 and
        // removes the dialog.
        assertTrue(dialog.pageChip.isSelected());
        dialog.pageChip.performClick();
        await(() -> activity.readerView.getDisplayedViewIndex() == 3);
        assertEquals("4 / 5", activity.scrollHandle.getText().toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void tappingTheTitleShowsTheFilesInfo() throws Exception {
        File file = TestPdfs.make(tmp.newFile("info.pdf"), null, "1");
        PDFViewerActivity activity = open(file);
        activity.titleView.performClick();
        PdfFileInfoDialog sheet = (PdfFileInfoDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("info.pdf", sheet.getNameView().getText().toString());

        // The edit button closes the sheet and opens FileInfoFragment, which shows the file's path
        // and its size in bytes to one decimal place in the default locale.
        sheet.findViewById(word.office.pelrevik.document.docx.reader.R.id.EditButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        View details = ((FileInfoFragment) activity.getSupportFragmentManager().getFragments().get(0)).requireView();
        assertEquals(file.getPath(), ((android.widget.TextView) details.findViewById(word.office.pelrevik.document.docx.reader.R.id.tv_file_path)).getText().toString());
        assertEquals(String.format(java.util.Locale.getDefault(), "%.1f B", (float) file.length()),
                ((android.widget.TextView) details.findViewById(word.office.pelrevik.document.docx.reader.R.id.tv_file_size)).getText().toString());
    }

    @Test
    public void thumbnailsShowThePagesAndATappedOneIsGoneTo() throws Exception {
        PDFViewerActivity activity = open(TestPdfs.make(tmp.newFile("th.pdf"), null, "1", "2", "3"));
        activity.findViewById(R.id.pdf_thumbnails).performClick();
        lib.android.thumbnail.ThumbnailView grid = activity.thumbnailView;
        assertEquals(3, grid.thumbnails.size());
        await(() -> grid.thumbnails.get(0).getBitmap() != null);
        android.graphics.Bitmap picture = grid.thumbnails.get(0).getBitmap();
        // Each thumbnail's picture is as wide as its bounds and has a white page background.
        assertEquals((int) grid.thumbnails.get(0).getBounds().width(), picture.getWidth());
        assertEquals(0xffffffff, picture.getPixel(1, 1));

        android.graphics.RectF third = grid.thumbnails.get(2).getBounds();
        long down = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, third.centerX(), third.centerY(), 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, third.centerX(), third.centerY(), 0));
        // The clock is moved past the double-tap timeout before the page change is checked, so a
        // single tap that waits out that window has been handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout() + 50));
        assertEquals(2, activity.readerView.getDisplayedViewIndex());
        assertNull(activity.thumbnailView);
        // Going to a page closes the grid: the activity drops its reference and the view is
        // removed from its parent.
        assertNull(grid.getParent());
    }

    @Test
    public void aNewCoreReachesTheSearchTheAdapterAndEveryPage() throws Exception {
        File file = TestPdfs.make(tmp.newFile("c.pdf"), null, "1", "2");
        PDFViewerActivity activity = open(file);
        ZjPDFCore reopened = new ZjPDFCore(activity, file.getPath());
        // replaceCore must hand the new core to the search task, the page adapter and every page
        // view already on screen, and pages must still be drawn with it.
        activity.replaceCore(reopened);
        await(() -> false);
        assertEquals(reopened, activity.searchTask.core);
        assertEquals(reopened, ((lib.android.pdfeditor.PDFPageAdapter) activity.readerView.getAdapter()).core);
        for (int i = 0; i < activity.readerView.getChildCount(); i++) {
            assertEquals(reopened, ((PDFPageView) activity.readerView.getChildAt(i)).core);
        }
        await(() -> ((PDFPageView) activity.readerView.getView(0)).pageBitmap != null);
        assertNotNull(((PDFPageView) activity.readerView.getView(0)).pageBitmap);
    }

    @Test
    public void protectedFileOpensOnlyWithItsPassword() throws Exception {
        PDFViewerActivity activity = open(TestPdfs.make(tmp.newFile("p.pdf"), "secret", "Locked"));
        // A protected file shows the password dialog before any reader is made.
        assertNull(activity.readerView);
        ConfirmDialog dialog = activity.passwordDialog;
        assertTrue(dialog.isShowing());
        dialog.inputView.setText("wrong");
        dialog.findViewById(word.office.pelrevik.document.docx.reader.R.id.btn_password_ok).performClick();
        // A wrong password keeps the dialog open and shows its error view.
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.errorView.getVisibility());

        dialog.inputView.setText("secret");
        dialog.findViewById(word.office.pelrevik.document.docx.reader.R.id.btn_password_ok).performClick();
        // The right password closes the dialog and opens the document, with the page container
        // visible and its one page drawn.
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.pageContainer.getVisibility());
        assertEquals(1, activity.readerView.getPageCount());
        await(() -> activity.readerView.getView(0) != null && ((PDFPageView) activity.readerView.getView(0)).pageBitmap != null);
        assertNotNull(((PDFPageView) activity.readerView.getView(0)).pageBitmap);
    }

    @Test
    public void cancellingThePasswordClosesTheViewer() throws Exception {
        PDFViewerActivity activity = open(TestPdfs.make(tmp.newFile("p.pdf"), "secret", "Locked"));
        activity.passwordDialog.findViewById(word.office.pelrevik.document.docx.reader.R.id.btn_password_cancel).performClick();
        // Cancelling the password dialog finishes the activity.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
