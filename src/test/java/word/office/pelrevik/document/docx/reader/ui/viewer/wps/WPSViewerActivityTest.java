/*
 * Drives the office viewer end to end on real files made with Apache POI in a temporary folder:
 * docx, pptx, xlsx, csv and txt, plus missing and damaged files. open() builds the viewer on a
 * VIEW intent, records its controller in the static opened list for the After step, and waits with
 * await() until loading has ended one way or another. The tests then reach into the viewer's
 * fields and its engine view (Word, Spreadsheet or Presentation) to check pages, search, zoom,
 * scrolling, edit mode, styling and saving. Several helpers and singletons are static and shared,
 * so tests reset them before use and restore them afterwards.
 */
package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.params.ParamReader;
import app.params.TextDocument;
import app.selection.Highlight;
import app.settings.DialogActionClickListener;
import lib.android.wps.viewer.R;
import lib.android.wps.viewer.dialog.WpsEditMoreSheetView;
import lib.android.wps.viewer.widget.WpsBottomEditMenuView;
import menuactions.MenuActionRunnable;
import lib.android.wps.viewer.ViewerActionInvoker;
import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.pg.control.Presentation;
import com.google.android.spw.ss.control.Spreadsheet;
import com.google.android.spw.wp.control.Word;

/** The office viewer as the home list or another app opens it: the document's pages come through the engine. */
@RunWith(RobolectricTestRunner.class)
public class WPSViewerActivityTest {
    /**
     * Each test gets its own folder; docx() always uses the name letter.docx, so a test can make
     * only one such file.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Polls the condition up to 2000 times. Each round moves the main looper 10 ms forward and
     * sleeps 10 ms for real, so background work can post its results; that is at most about 20
     * seconds. A timeout does not fail here: the caller's assertions do.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A last idle runs what the final round posted, so state is settled when await returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Static so that open() and the tests that build a viewer by hand can both register
     * controllers for the After step.
     */
    static final java.util.List<org.robolectric.android.controller.ActivityController<WPSViewerActivity>> opened = new java.util.ArrayList<>();

    /** A viewer left open could lay out again while the next test starts. */
    @After
    public void destroyOpened() {
        // Each viewer is destroyed, then the list is emptied so the next test starts with none.
        opened.forEach(org.robolectric.android.controller.ActivityController::destroy);
        opened.clear();
    }

    /**
     * Opens the file as another app would, with a VIEW intent whose data is the file's URI.
     */
    static WPSViewerActivity open(File file) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file), RuntimeEnvironment.getApplication(), WPSViewerActivity.class);
        org.robolectric.android.controller.ActivityController<WPSViewerActivity> controller = Robolectric.buildActivity(WPSViewerActivity.class, intent);
        opened.add(controller);
        WPSViewerActivity activity = controller.setup().get();
        // Ends the wait in any of three ways: the document loaded, no file opener exists (a failed
        // start), or a load began and is no longer running. This lets open() return for damaged
        // and missing files as well, not only for documents that load.
        await(() -> activity.isDocumentLoaded || activity.fileOpener == null || activity.loadStartTime > 0 && !activity.isLoading);
        return activity;
    }

    /** The button of the viewer's top bar that shows the text. */
    static View barButton(WPSViewerActivity activity, int text) {
        // Walks the direct children of the top panel and returns the first Button whose text
        // equals the string resource; nested views are not searched.
        android.view.ViewGroup bar = activity.topPanel;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.Button
                    && ((TextView) bar.getChildAt(i)).getText().toString().equals(activity.getString(text))) {
                return bar.getChildAt(i);
            }
        }
        // A missing button fails the test with its text, not with a null pointer later.
        throw new AssertionError("no button " + activity.getString(text));
    }

    /** Types the text into the top bar's search field and presses the keyboard's search key. */
    static void searchFromTheBar(WPSViewerActivity activity, String text) {
        // Uses the panel's first child as the search field.
        TextView field = (TextView) activity.topPanel.getChildAt(0);
        field.setText(text);
        // onEditorAction with IME_ACTION_SEARCH takes the same path as the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private File docx(int paragraphs) throws Exception {
        File file = tmp.newFile("letter.docx");
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            doc.createParagraph().createRun().setText("Dear reader");
            for (int i = 1; i < paragraphs; i++) {
                doc.createParagraph().createRun().setText("Line " + i + " of the letter");
            }
            doc.write(out);
        }
        return file;
    }

    @Test
    public void aDocxShowsItsPagesOnTheScreen() throws Exception {
        WPSViewerActivity activity = open(docx(2));
        assertTrue(activity.isDocumentLoaded);
        assertFalse(activity.isLoading);
        // The page renderer's controller holds the engine's view; for a docx it is a Word.
        Word word = (Word) activity.pageRenderer.controller.getView();
        StringBuilder line = new StringBuilder();
        // The runs of the first line of page 0 are joined to rebuild that line's text as drawn.
        for (app.render.TextLeafNode.Run run : word.pageRoot.getPage(0).lines.get(0).runs) {
            line.append(run.text);
        }
        assertEquals("Dear reader", line.toString());
        // The page list is the screen's document view, shown in the window.
        APageListView pages = word.getPrintWord().getListView();
        // assertSame checks identity: the page list the Word view owns is the very view the screen
        // shows.
        assertSame(pages, activity.contentView);
        assertEquals(View.VISIBLE, pages.getVisibility());
        // A root view equal to the window's decor view shows the page list is attached to the
        // window, not only created.
        assertSame(activity.getWindow().getDecorView(), pages.getRootView());
    }

    /** Opening the shown document again lets the old opener go and reads the file with a new one. */
    @Test
    public void theDocumentOpenedAgainIsReadAgainByANewOpener() throws Exception {
        WPSViewerActivity activity = open(docx(2));
        // The first opener is kept so it can be compared with the one that replaces it.
        app.render2.FileOpener first = (app.render2.FileOpener) activity.fileOpener;
        // Opening again while the document is shown starts a new read.
        activity.continueOpening();
        await(() -> !activity.isLoading);
        assertFalse(activity.isLoading);
        // The old opener is released, and the new one is a different object that loaded the
        // document again.
        assertTrue(first.released);
        assertTrue(activity.fileOpener != first && activity.isDocumentLoaded);
    }

    @Test
    public void theBarsMoreButtonOpensTheMoreSheetOverThePages() throws Exception {
        WPSViewerActivity activity = open(docx(2));
        // lastClickTime is static; zeroing it stops the time of an earlier click from holding this
        // click back.
        lib.android.libbase.utils.ThrottledClickListener.lastClickTime = 0;
        barButton(activity, R.string.edit_tools_more).performClick();
        // The sheet is shown through posted work, which this idle runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.editMoreSheetView.isAttachedToWindow());
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED,
                activity.editMoreSheetView.bottomSheetBehavior.getState());
    }

    @Test
    public void aSubscriptionTakenWhileTheViewerIsOpenLetsItsBannerGo() throws Exception {
        // Clears the banner singleton, so getInstance returns the manager this viewer set up.
        app.ads4.BannerAdManager.instance = null;
        WPSViewerActivity activity = open(docx(1));
        app.ads4.BannerAdManager banners = app.ads4.BannerAdManager.getInstance();
        // Unpaid, the banner goes to the slot under the pages.
        assertSame(activity.adContainer, banners.container);
        // The banner slot is attached to the viewer's window.
        assertSame(activity.getWindow().getDecorView(), activity.adContainer.getRootView());
        // The billing flag is static; finally turns it off again, so the other tests run unpaid
        // even if this one fails.
        try {
            word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl.setEntranceEnabled(true);
            shadowOf(Looper.getMainLooper()).idle();
            // After the subscription the singleton is a new manager, which shows the old one was
            // let go.
            assertFalse(banners == app.ads4.BannerAdManager.getInstance());
            assertEquals(View.GONE, activity.adContainer.getVisibility());
        } finally {
            word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl.setEntranceEnabled(false);
        }
    }

    @Test
    public void theLargerActionZoomsThePagesIn() throws Exception {
        // 40 paragraphs give the page list room to zoom and scroll.
        WPSViewerActivity activity = open(docx(40));
        APageListView pages = activity.scrollHandle.getListView();
        // The zoom that fits the page when the document opens.
        float fit = pages.getZoom();
        // The dialog action with id 13 is clicked with no view, as its listener does not need one
        // here.
        new DialogActionClickListener(activity, 13).onClick(null);
        // The expected zoom is the fit zoom times 1.25: a fit of 0.8 becomes 1.0, within a
        // tolerance of 0.001 for float rounding.
        assertEquals(fit * 1.25f, pages.getZoom(), 0.001f);
    }

    @Test
    public void draggingTheScrollHandleToTheBottomJumpsToTheLastPageAndShowsItsNumber() throws Exception {
        // 120 paragraphs give a document of many pages.
        WPSViewerActivity activity = open(docx(120));
        lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter handle = activity.scrollHandle;
        APageListView pages = handle.getListView();
        int count = pages.getAdapter().getCount();
        // The handle shows "current / count", with pages counted from 1.
        assertEquals("1 / " + count, handle.getText().toString());
        long now = android.os.SystemClock.uptimeMillis();
        // The press starts at (5, 5) on the handle.
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The drag goes to y 5000, past the bottom of the list, so the position is held at the
        // last page.
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 5, 5000, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.isPageVisible(count - 1));
        assertFalse(pages.isPageVisible(0));
        // The label follows the jump: with 3 pages it reads "3 / 3".
        assertEquals(count + " / " + count, handle.getText().toString());
    }

    @Test
    public void theGoToPageStepShowsThePageOfTheNumberWithinTheDocument() throws Exception {
        WPSViewerActivity activity = open(docx(120));
        APageListView pages = activity.scrollHandle.getListView();
        int count = pages.getAdapter().getCount();
        // The step is given page number 2, counted from 1, so page index 1 is shown.
        new lib.android.wps.viewer.PageDoneTask(activity, false, 2).run();
        assertTrue(pages.isPageVisible(1));
        assertEquals("2 / " + count, activity.scrollHandle.getText().toString());
        // Number 999 is past the end, and the step shows the last page instead of failing.
        new lib.android.wps.viewer.PageDoneTask(activity, true, 999).run();
        assertTrue(pages.isPageVisible(count - 1));
    }

    /**
     * Builds a touch event with one pointer for each (x, y) pair in xy. Four floats give two
     * fingers with ids 0 and 1; a lone extra float is ignored. The down time is always 0.
     */
    private static android.view.MotionEvent touch(long time, int action, float... xy) {
        int n = xy.length / 2;
        android.view.MotionEvent.PointerProperties[] ids = new android.view.MotionEvent.PointerProperties[n];
        android.view.MotionEvent.PointerCoords[] at = new android.view.MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new android.view.MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new android.view.MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
            at[i].pressure = 1;
            at[i].size = 1;
        }
        // After the pointers come meta state 0, button state 0, x and y precision 1, device id 0,
        // edge flags 0, the touchscreen source and flags 0.
        return android.view.MotionEvent.obtain(0, time, action, n, ids, at, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void aFingerDragPagesThroughTheDocumentAndAPinchZoomsIt() throws Exception {
        WPSViewerActivity activity = open(docx(120));
        APageListView pages = activity.scrollHandle.getListView();
        // One finger goes down at (500, 1500).
        pages.dispatchTouchEvent(touch(0, android.view.MotionEvent.ACTION_DOWN, 500, 1500));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, each 100 pixels higher than the last, drag the content up by 1000 pixels
            // in all.
            pages.dispatchTouchEvent(touch(i * 10, android.view.MotionEvent.ACTION_MOVE, 500, 1500 - i * 100));
        }
        pages.dispatchTouchEvent(touch(110, android.view.MotionEvent.ACTION_UP, 500, 500));
        // More than 900 pixels of scroll leaves room for the touch slop that the list takes before
        // it starts to scroll.
        assertTrue(pages.getScrollY() > 900);
        float fit = pages.getZoom();
        // A second finger's down is the pointer-down action with pointer index 1 shifted into the
        // action's index bits.
        int pointerDown = android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        pages.dispatchTouchEvent(touch(200, android.view.MotionEvent.ACTION_DOWN, 400, 800));
        // Two fingers 200 pixels apart on one line.
        pages.dispatchTouchEvent(touch(210, pointerDown, 400, 800, 600, 800));
        for (int i = 1; i <= 10; i++) {
            // Each step moves both fingers 10 pixels apart, so after ten steps they stand at 300
            // and 700, 400 pixels apart: the spread has doubled.
            pages.dispatchTouchEvent(touch(210 + i * 10, android.view.MotionEvent.ACTION_MOVE, 400 - i * 10, 800, 600 + i * 10, 800));
        }
        // Doubling the spread should at least zoom past 1.5 times the fit.
        assertTrue(pages.getZoom() > fit * 1.5f);
    }

    @Test
    public void theDeferredCloseShutsTheKeyboardAndTheSelectionPopupAndMarksTheReloadPending() throws Exception {
        WPSViewerActivity activity = open(docx(2));
        // Starts with the keyboard shown, so the close step has something to close.
        activity.editModeHandler.onKeyboardToggled(true);
        // The reader state is a shared singleton; its pending flag is cleared first, so only this
        // test's close can set it.
        reader.ReaderState state = reader.ReaderState.ListStateHolder.INSTANCE;
        state.markPending(false);
        state.popupWindow = new android.widget.PopupWindow(new View(activity), 10, 10);
        // The popup is really shown, anchored to the page list.
        state.popupWindow.showAtLocation(activity.contentView, 0, 0, 0);
        state.mode = 2;
        // The deferred task with kind 0 is run directly on this thread.
        new lib.android.wps.viewer.DeferredViewerTask(activity, 0).run();
        // Runs what the task posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.editModeHandler.isKeyboardVisible());
        assertFalse(state.isShowing());
        // A popup of mode 2 posts the reload step (DispatchTask3 kind 22) to the page list.
        assertTrue(state.pending);
        // Clears the shared flag again, so later tests start with no reload pending.
        state.markPending(false);
    }

    @Test
    public void theSearchFieldSearchedTwiceHighlightsEachHitOnceAndItsNextAndPrevStepThroughThem() throws Exception {
        WPSViewerActivity activity = open(docx(3));
        // Searching twice for the same text shows that a second search does not add highlights.
        searchFromTheBar(activity, "OF THE LETTER");
        searchFromTheBar(activity, "OF THE LETTER");
        Word word = (Word) activity.pageRenderer.controller.getView();
        Highlight highlight = word.getHighlight();
        // docx(3) holds "of the letter" twice, once in each "Line" paragraph, so there are exactly
        // 2 ranges even after two searches. The search ignores case, as the upper-case query
        // shows.
        assertEquals(2, ((app.selection.HighlightLayer) highlight).ranges.size());
        // The selected text comes from the document, in its own lower case.
        assertEquals("of the letter", highlight.getSelectText());
        // The start offset of the current hit, used to check that next and prev move and return.
        long first = highlight.getStart();
        barButton(activity, R.string.pdf_next).performClick();
        // Next moves to the later hit.
        assertTrue(highlight.getStart() > first);
        barButton(activity, R.string.pdf_prev).performClick();
        // Prev returns to the first hit's exact offset.
        assertEquals(first, highlight.getStart());
    }

    @Test
    public void editModeOpensItsMenuAndSheetWhoseCutUndoAndRedoEditTheDocxThatSavingWrites() throws Exception {
        File file = docx(3);
        WPSViewerActivity activity = open(file);
        barButton(activity, R.string.edit).performClick();
        // The edit button puts the viewer into edit mode.
        assertTrue(activity.isEditing);
        WpsBottomEditMenuView menu = activity.bottomEditMenu;
        // The edit menu is attached to the viewer's window.
        assertSame(activity.getWindow().getDecorView(), menu.getRootView());
        // The menu's "more" tool opens the sheet, which hands its buttons to the viewer's edit mode.
        new MenuActionRunnable(menu, 11).run();
        shadowOf(Looper.getMainLooper()).idle();
        WpsEditMoreSheetView sheet = activity.editMoreSheetView;
        Word word = (Word) activity.pageRenderer.controller.getView();
        // Offsets 0 to 5 cover "Dear ", the word and its space.
        word.getHighlight().setRange(0, 5);
        sheet.binding.cut.performClick();
        // After the cut, the document starts "reader\n", 7 characters.
        assertEquals("reader\n", word.getDocument().getText(0, 7));
        sheet.binding.undo.performClick();
        // Undo puts back the 12 characters "Dear reader\n".
        assertEquals("Dear reader\n", word.getDocument().getText(0, 12));
        sheet.binding.redo.performClick();
        // Redo cuts again; the idle runs the posted work before saving.
        shadowOf(Looper.getMainLooper()).idle();
        // Saving writes the edited text back into the same file.
        menu.delegate.onSaveClick();
        try (XWPFDocument doc = new XWPFDocument(new java.io.FileInputStream(file))) {
            // The saved first paragraph is "reader", and the paragraph after it is unchanged.
            assertEquals("reader", doc.getParagraphs().get(0).getText());
            assertEquals("Line 1 of the letter", doc.getParagraphs().get(1).getText());
        }
    }

    @Test
    public void theBarsShareHandsTheDocumentToAnotherAppAndHidesTheBar() throws Exception {
        File file = docx(1);
        WPSViewerActivity activity = open(file);
        // The top bar's share button.
        barButton(activity, R.string.share).performClick();
        // The share goes out wrapped in a chooser, whose EXTRA_INTENT holds the SEND.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream names the opened file.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("letter.docx"));
        // Sharing also hides the top bar.
        assertEquals(View.GONE, activity.topPanel.getVisibility());
    }

    @Test
    public void editModeAskedForWhileTheDocumentIsReadOpensOnceItIsShown() throws Exception {
        // Built by hand instead of through open(), so edit mode can be asked for before loading
        // ends.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(docx(2)), RuntimeEnvironment.getApplication(), WPSViewerActivity.class);
        org.robolectric.android.controller.ActivityController<WPSViewerActivity> controller = Robolectric.buildActivity(WPSViewerActivity.class, intent);
        // Still registered, so the After step destroys it.
        opened.add(controller);
        WPSViewerActivity activity = controller.setup().get();
        // enterEditMode is called with "home" as its source.
        activity.enterEditMode("home");
        // Asked for too early, the request is only recorded: editRequested is set and editing has
        // not begun.
        assertTrue(activity.editRequested);
        assertFalse(activity.isEditing);
        // Once the document is shown, the recorded request opens edit mode and its menu.
        await(() -> activity.isDocumentLoaded);
        assertTrue(activity.isEditing);
        assertSame(activity.getWindow().getDecorView(), activity.bottomEditMenu.getRootView());
    }

    @Test
    public void theSheetsBoldStylesTheSelectionWhichTheMenusUndoTakesBackAndTheSavedDocxKeeps() throws Exception {
        File file = docx(2);
        WPSViewerActivity activity = open(file);
        // The reward or a purchase unlocks edit mode.
        activity.unlockFeature(0);
        // Opens the more sheet through the menu's delegate instead of the bar button.
        activity.bottomEditMenu.delegate.onMoreClick();
        shadowOf(Looper.getMainLooper()).idle();
        WpsEditMoreSheetView sheet = activity.editMoreSheetView;
        Word word = (Word) activity.pageRenderer.controller.getView();
        TextDocument document = (TextDocument) word.getDocument();
        // Offsets 5 to 11 cover "reader".
        word.getHighlight().setRange(5, 11);
        sheet.binding.rightBold.performClick();
        // Offset 5 is inside the bold range; offset 4, the space before it, is not.
        assertTrue(ParamReader.isEnabled(null, document.attributesAt(5)));
        assertFalse(ParamReader.isEnabled(null, document.attributesAt(4)));
        // The bottom menu's undo tool takes the bold back, and bolds nothing on its way.
        activity.bottomEditMenu.undoGroup.performClick();
        assertFalse(ParamReader.isEnabled(null, document.attributesAt(5)));
        assertEquals("Dear reader\n", document.getText(0, 12));
        // The sheet's redo brings the bold back before saving.
        sheet.binding.redo.performClick();
        assertTrue(ParamReader.isEnabled(null, document.attributesAt(5)));
        activity.bottomEditMenu.delegate.onSaveClick();
        // Saving writes "reader" as a bold run of its own.
        assertSavedWithBold(file, "Dear reader", "reader");
    }

    /** The saved docx's first paragraph reads the text, with the word in a bold run of its own. */
    static void assertSavedWithBold(File file, String text, String word) throws Exception {
        try (XWPFDocument doc = new XWPFDocument(new java.io.FileInputStream(file))) {
            assertEquals(text, doc.getParagraphs().get(0).getText());
            // ORs over every run of the paragraph: the word must be one whole run and bold; a bold
            // run that only holds part of the word does not count.
            boolean bold = false;
            for (org.apache.poi.xwpf.usermodel.XWPFRun run : doc.getParagraphs().get(0).getRuns()) {
                bold |= run.text().equals(word) && run.isBold();
            }
            assertTrue(bold);
        }
    }

    /** Touches the pages over the character at the offset: a tap, or a press held for a second. */
    static void touchText(Word word, long offset, boolean hold) {
        // Works out where the character at the offset is drawn on screen. modelToView gives its
        // box in page units; the code scales it by the zoom and adds the first child's position,
        // less the scroll. With left 0, box.x 100, zoom 2 and scroll 0, x is (100 + 0.5) × 2 =
        // 201.
        APageListView pages = word.getPrintWord().getListView();
        com.google.android.spw.java.awt.Rectangle box = word.modelToView(offset, new com.google.android.spw.java.awt.Rectangle());
        float x = pages.getChildAt(0).getLeft() + (box.x + 0.5f) * pages.getZoom() - pages.getScrollX();
        // y aims at the middle of the line's height, not at its top.
        float y = pages.getChildAt(0).getTop() + (box.y + box.height / 2f) * pages.getZoom() - pages.getScrollY();
        long down = android.os.SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The press is held for 1000 ms of looper time for a long press and 50 ms for a tap, then
        // lifted at the same point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold ? 1000 : 50));
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void inEditModeATapPlacesTheCaretWhereTheKeyboardTypesAndALongPressSelectsAWordForBoldAndTheSavedDocxKeepsBoth() throws Exception {
        File file = docx(2);
        WPSViewerActivity activity = open(file);
        barButton(activity, R.string.edit).performClick();
        Word word = (Word) activity.pageRenderer.controller.getView();
        // A tap on offset 5, the start of "reader".
        touchText(word, 5, false);
        assertEquals(5, word.getHighlight().getStart());
        // Start and end are both 5: a tap places an empty caret, not a selection.
        assertEquals(5, word.getHighlight().getEnd());
        // The edit menu's keyboard toggle: the pages take the keyboard, whose text goes in at the caret.
        activity.bottomEditMenu.delegate.onKeyboardToggled(true);
        // Runs the posted work of the keyboard toggle.
        shadowOf(Looper.getMainLooper()).idle();
        APageListView pages = word.getPrintWord().getListView();
        // The page list must hold focus and report itself as a text editor before the keyboard can
        // send text to it.
        assertTrue(pages.hasFocus() && pages.onCheckIsTextEditor());
        // Takes the input connection a keyboard would get.
        android.view.inputmethod.InputConnection keyboard = pages.onCreateInputConnection(new EditorInfo());
        // "kind" and two spaces are typed at the caret.
        keyboard.commitText("kind  ", 1);
        // One delete key removes the extra space, leaving "Dear kind reader\n", 17 characters.
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        assertEquals("Dear kind reader\n", word.getDocument().getText(0, 17));
        // A long press on offset 7, inside "kind" (offsets 5 to 8), selects the whole word.
        touchText(word, 7, true);
        assertEquals("kind", word.getHighlight().getSelectText());
        activity.bottomEditMenu.delegate.onMoreClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Bold is applied to the selected word.
        activity.editMoreSheetView.binding.rightBold.performClick();
        activity.bottomEditMenu.delegate.onSaveClick();
        // The saved file keeps both the typing and the bold.
        assertSavedWithBold(file, "Dear kind reader", "kind");
    }

    @Test
    public void aColourPickedInTheSheetColoursTheSelectionAndTheSavedDocxKeepsIt() throws Exception {
        File file = docx(2);
        WPSViewerActivity activity = open(file);
        barButton(activity, R.string.edit).performClick();
        activity.bottomEditMenu.delegate.onMoreClick();
        shadowOf(Looper.getMainLooper()).idle();
        WpsEditMoreSheetView sheet = activity.editMoreSheetView;
        Word word = (Word) activity.pageRenderer.controller.getView();
        TextDocument document = (TextDocument) word.getDocument();
        // Offsets 0 to 4 cover "Dear".
        word.getHighlight().setRange(0, 4);
        // The colour at offset 5, outside the selection, is noted so the test can show it stays
        // the same.
        int before = ParamReader.INSTANCE.getColor(null, document.attributesAt(5));
        // Clicks the third swatch of the colour row.
        sheet.binding.primaryColor.container.getChildAt(2).performClick();
        int picked = sheet.binding.primaryColor.getCurrentSelectedColor();
        // The selection takes the colour the row reports as picked.
        assertEquals(picked, ParamReader.INSTANCE.getColor(null, document.attributesAt(0)));
        assertEquals(before, ParamReader.INSTANCE.getColor(null, document.attributesAt(5)));
        activity.bottomEditMenu.delegate.onSaveClick();
        try (XWPFDocument doc = new XWPFDocument(new java.io.FileInputStream(file))) {
            org.apache.poi.xwpf.usermodel.XWPFRun dear = doc.getParagraphs().get(0).getRuns().get(0);
            assertEquals("Dear", dear.text());
            // The saved colour is six hexadecimal digits for red, green and blue, with alpha
            // dropped: 0xFFFF0000 saves as "FF0000".
            assertEquals(String.format("%06X", picked & 0xFFFFFF), dear.getColor());
        }
    }

    @Test
    public void theSheetsFontPanelListsTheFontsAndAFontAppliedThereDrawsOnThePageAndTheSavedDocxKeepsIt() throws Exception {
        File file = docx(2);
        WPSViewerActivity activity = open(file);
        barButton(activity, R.string.edit).performClick();
        activity.bottomEditMenu.delegate.onMoreClick();
        shadowOf(Looper.getMainLooper()).idle();
        WpsEditMoreSheetView sheet = activity.editMoreSheetView;
        // Opens the font panel of the sheet.
        sheet.binding.chooseFontLayout.performClick();
        // The list holds more than six fonts.
        assertTrue(sheet.binding.fontList.getAdapter().getItemCount() > 6);
        TextDocument document = (TextDocument) ((Word) activity.pageRenderer.controller.getView()).getDocument();
        ((Word) activity.pageRenderer.controller.getView()).getHighlight().setRange(0, 4);
        // A font that is on the device (or whose download ends) is applied through the view model's events.
        lib.android.libbase.font.BaseFont font = sheet.getWpsPreviewViewModel().getFontList().get(1);
        // Applies the font at index 1 of the view model's list. The false flag leaves the rest to
        // the view model's events, which the idle runs.
        sheet.getWpsPreviewViewModel().applyFont(font, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The value ParamReader.getRowCount reads at offset 0 is the index of the applied font in
        // FontManager's fontInfos.
        app.text.TextFontInfo applied = (app.text.TextFontInfo) app.text.FontManager.getInstance().fontInfos
                .get(ParamReader.getRowCount(null, document.attributesAt(0)));
        assertEquals(font.getInfo().getRegular(), applied.name);
        // Offset 5 is outside the selection and reads -1: no font was set there.
        assertEquals(-1, ParamReader.getRowCount(null, document.attributesAt(5)));
        // The applied font moves to the head of the recent fonts.
        assertEquals(font.getInfo().getFontName(), app.font.RecentFontsStore.RecentFontList.getRecentFonts().get(0));
        Word word = (Word) activity.pageRenderer.controller.getView();
        // The typeface of the first run drawn on page 0 is checked, which shows the font reached
        // the page and not only the model.
        android.graphics.Typeface face = word.pageRoot.getPage(0).lines.get(0).runs.get(0).paint.getTypeface();
        assertEquals(applied.name, shadowOf(face).getFontDescription().getFamilyName());
        activity.bottomEditMenu.delegate.onSaveClick();
        try (XWPFDocument doc = new XWPFDocument(new java.io.FileInputStream(file))) {
            org.apache.poi.xwpf.usermodel.XWPFRun dear = doc.getParagraphs().get(0).getRuns().get(0);
            assertEquals("Dear", dear.text());
            // The saved run's font family is the applied font's name.
            assertEquals(applied.name, dear.getFontFamily());
        }
    }

    @Test
    public void aSizeTappedInTheSheetsSizeListIsMarkedAndSizesTheSelection() throws Exception {
        WPSViewerActivity activity = open(docx(2));
        // Unlocks edit mode without the bar button, and the sheet is then opened through the
        // menu's delegate.
        activity.unlockFeature(0);
        activity.bottomEditMenu.delegate.onMoreClick();
        shadowOf(Looper.getMainLooper()).idle();
        WpsEditMoreSheetView sheet = activity.editMoreSheetView;
        Word word = (Word) activity.pageRenderer.controller.getView();
        // Offsets 5 to 11 cover "reader".
        word.getHighlight().setRange(5, 11);
        // Shows the sheet's panel with id 3, which holds the size list.
        sheet.showPanel(3);
        androidx.recyclerview.widget.RecyclerView sizes = sheet.binding.fontSizeList;
        // Measures the list at exactly 1080 by 5000 pixels and lays it out, so the row for size 14
        // gets a view holder; without this the holder lookup returns null.
        sizes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        sizes.layout(0, 0, 1080, 5000);
        lib.android.wps.viewer.adapter.FontSizeAdapter adapter = (lib.android.wps.viewer.adapter.FontSizeAdapter) sizes.getAdapter();
        // The row is found by the position of 14 in the adapter's options, not by a fixed index.
        sizes.findViewHolderForAdapterPosition(adapter.options.indexOf(14f)).itemView.performClick();
        // A delta of 0 asks for an exact match.
        assertEquals(14f, adapter.selected, 0f);
        TextDocument document = (TextDocument) word.getDocument();
        // ParamReader.getLineHeight reads 14 at offset 5, inside the selection.
        assertEquals(14f, ParamReader.getLineHeight(null, document.attributesAt(5)), 0f);
        // Offset 4 is outside the selection and keeps its old value.
        assertTrue(ParamReader.getLineHeight(null, document.attributesAt(4)) != 14f);
    }

    @Test
    public void aSaveThatCannotReadTheDocxAgainKeepsTheEditsAndSaysWhy() throws Exception {
        File file = docx(2);
        WPSViewerActivity activity = open(file);
        barButton(activity, R.string.edit).performClick();
        Word word = (Word) activity.pageRenderer.controller.getView();
        word.getHighlight().setRange(0, 5);
        // A cut leaves one unsaved edit.
        activity.editModeHandler.onCut();
        // Replaces the file with bytes that are not a zip, so the save cannot read the docx again.
        java.nio.file.Files.write(file.toPath(), "not a zip".getBytes("UTF-8"));
        // saveDocument reports failure with false instead of throwing.
        assertFalse(activity.saveDocument());
        // The edit is still held, so it is not lost.
        assertEquals(1, word.getPrintWord().saveBeans.size());
        // The damaged file is left as it was: the failed save wrote nothing into it.
        assertEquals("not a zip", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
        // The toast names the file's path.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains(file.getPath()));
    }

    @Test
    public void theSearchFieldFindsACellOfTheSheetAndNextMovesToTheNextHit() throws Exception {
        File file = tmp.newFile("stock.csv");
        // Three rows: the header, then "pens" in column 0 of row 1 and in column 1 of row 2.
        java.nio.file.Files.write(file.toPath(), "item,count\npens,3\nink,pens\n".getBytes("UTF-8"));
        WPSViewerActivity activity = open(file);
        searchFromTheBar(activity, "pens");
        Spreadsheet sheet = (Spreadsheet) activity.pageRenderer.controller.getView();
        // Rows count from 0, so the first hit is on row 1.
        assertEquals(1, sheet.getSheet().getActiveCellRow());
        // The invoker with id 1 on the controller's finder moves to the next hit and returns true.
        assertEquals(true, new ViewerActionInvoker(activity.pageRenderer.controller.getFinder(), 1).invoke());
        assertEquals(2, sheet.getSheet().getActiveCellRow());
        // The next hit is row 2, column 1: "ink,pens".
        assertEquals(1, sheet.getSheet().getActiveCellColumn());
    }

    @Test
    public void aWorkbookOfTwoSheetsShowsTheSecondFromItsTab() throws Exception {
        File file = tmp.newFile("book.xlsx");
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook();
                FileOutputStream out = new FileOutputStream(file)) {
            // Two sheets, "Costs" first and "Staff" second, each with one cell.
            book.createSheet("Costs").createRow(0).createCell(0).setCellValue("rent");
            book.createSheet("Staff").createRow(0).createCell(0).setCellValue("Ann");
            book.write(out);
        }
        WPSViewerActivity activity = open(file);
        Spreadsheet sheet = (Spreadsheet) activity.pageRenderer.controller.getView();
        // The first sheet is shown when the file opens.
        assertEquals("Costs", sheet.getSheet().getSheetName());
        android.view.ViewGroup root = (android.view.ViewGroup) sheet.getParent();
        // The tab strip is taken as the first child of the last child of the sheet view's parent.
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0);
        // One tab for each sheet.
        assertEquals(2, tabs.getChildCount());
        // Clicking the second tab shows "Staff".
        tabs.getChildAt(1).performClick();
        assertEquals("Staff", sheet.getSheet().getSheetName());
        // The cell at row 0, column 0 of the shown sheet holds "Ann"; false passed to getCell
        // returns the cell without creating one.
        assertEquals("Ann", sheet.getCellText(sheet.getSheet().getRow(0).getCell(0, false)));
    }

    @Test
    public void aPptxShowsItsSlidesWithTheirText() throws Exception {
        File file = tmp.newFile("deck.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            // Two slides, the first with a text box.
            show.createSlide().createTextBox().setText("Hello slide");
            show.createSlide();
            show.write(out);
        }
        WPSViewerActivity activity = open(file);
        assertTrue(activity.isDocumentLoaded);
        Presentation presentation = (Presentation) activity.pageRenderer.controller.getView();
        // The page counter counts both slides, even the empty one.
        assertEquals(2, presentation.pageCounter);
        // The slide list is the screen's document view.
        assertSame(presentation.pageListView, activity.contentView);
    }

    @Test
    public void editModeStaysClosedOnATextFileWithTheMessageThatItCannotBeEdited() throws Exception {
        File file = tmp.newFile("notes.txt");
        java.nio.file.Files.write(file.toPath(), "first line\n".getBytes("UTF-8"));
        WPSViewerActivity activity = open(file);
        // The edit button on a text file.
        barButton(activity, R.string.edit).performClick();
        assertFalse(activity.isEditing);
        // No edit menu is ever built for a text file.
        assertEquals(null, activity.bottomEditMenu);
        // The message comes from the viewer library's resources, not from the app's.
        assertEquals(activity.getString(lib.android.wps.viewer.R.string.wps_word_edit_not_support),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDocumentTheEngineCannotReadEndsTheLoadingWithoutPages() throws Exception {
        File file = tmp.newFile("broken.docx");
        // A file named .docx whose bytes are not a zip.
        java.nio.file.Files.write(file.toPath(), "not a zip".getBytes("UTF-8"));
        // open() still returns here, because its wait also ends when a load has run and stopped.
        WPSViewerActivity activity = open(file);
        assertFalse(activity.isLoading);
        assertFalse(activity.isDocumentLoaded);
        // No document view is set up for a file that could not be read.
        assertEquals(null, activity.contentView);
    }

    @Test
    public void aMissingFileOrADamagedWorkbookShowsTheErrorFileSheetWhoseActionClosesTheViewer() throws Exception {
        File broken = tmp.newFile("book.xlsx");
        java.nio.file.Files.write(broken.toPath(), "not a zip".getBytes("UTF-8"));
        // A file that does not exist and a damaged workbook go through the same error path.
        for (File file : new File[] {new File(tmp.getRoot(), "gone.docx"), broken}) {
            WPSViewerActivity activity = open(file);
            // The latest dialog is the error sheet this viewer showed.
            android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof app.dialog.MessageDialog && sheet.isShowing());
            assertEquals(activity.getString(word.office.pelrevik.document.docx.reader.R.string.dialog_document_error_file),
                    ((TextView) sheet.findViewById(word.office.pelrevik.document.docx.reader.R.id.tvDesc)).getText().toString());
            // The cancel button is hidden, so the sheet's action is the only way out.
            assertEquals(View.GONE, sheet.findViewById(word.office.pelrevik.document.docx.reader.R.id.tvCancel).getVisibility());
            sheet.findViewById(word.office.pelrevik.document.docx.reader.R.id.tvAction).performClick();
            // The action closes the viewer.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aTextFileGoesThroughTheTextReaderOntoPages() throws Exception {
        File file = tmp.newFile("notes.txt");
        java.nio.file.Files.write(file.toPath(), "first line\nsecond line\n".getBytes("UTF-8"));
        WPSViewerActivity activity = open(file);
        assertTrue(activity.isDocumentLoaded);
        Word word = (Word) activity.pageRenderer.controller.getView();
        // The text of the whole document, from 0 to its length, equals the file, newlines
        // included.
        assertEquals("first line\nsecond line\n", word.getDocument().getText(0, word.getDocument().getLength()));
        // A text file is shown on the same kind of page list as a docx.
        assertSame(word.getPrintWord().getListView(), activity.contentView);
    }

    @Test
    public void aCsvShowsItsCellsInTheSheetView() throws Exception {
        File file = tmp.newFile("stock.csv");
        java.nio.file.Files.write(file.toPath(), "item,count\npens,3\n".getBytes("UTF-8"));
        WPSViewerActivity activity = open(file);
        assertTrue(activity.isDocumentLoaded);
        Spreadsheet sheet = (Spreadsheet) activity.pageRenderer.controller.getView();
        // For a sheet, the Spreadsheet view itself is the screen's document view.
        assertSame(sheet, activity.contentView);
        assertSame(activity.getWindow().getDecorView(), sheet.getRootView());
        // A width and a height above 0 show the sheet was laid out.
        assertTrue(sheet.getWidth() > 0 && sheet.getHeight() > 0);
        // Row 1, column 0 holds "pens".
        assertEquals("pens", sheet.getCellText(sheet.getSheet().getRow(1).getCell(0, false)));
    }

    @Test
    public void theRewardAdOfTheOfficeViewerFindsNoFillAndTheViewerGoesOn() throws Exception {
        WPSViewerActivity activity = open(docx(1));
        // The finish dialog's taking of the reward, as it hands it to the viewer (showFinishDialog builds this
        // callback; the dialog itself needs SubscriptionPrefs, whose hidden country codes fail its class start).
        new WpsRewardCallback(activity).onSecondary();
        // Runs the load's answer on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        WpsAdManager manager = WpsAdManager.getInstance();
        // The ad stand-in has no fill: the load is let go.
        assertEquals(null, manager.adHolder);
        // startTime goes back to 0 when the load is let go.
        assertEquals(0, manager.startTime);
        // The viewer keeps its document and stays open after the failed load.
        assertTrue(activity.isDocumentLoaded && !activity.isFinishing());
    }
}
