/*
 * Routes touches, typed input and style commands between the reader and its pages. In Selecting or
 * Drawing mode this view takes touches over. With a touchHandler present, only the finger-up
 * reaches it. Otherwise the page under the finger-down is kept, and later moves are mapped into
 * that page's coordinates to extend ink or the selection. Typing and style calls go to textInput
 * when one is set. After a move to another page, onLayout hands the laid-out view to pageCallback
 * once.
 */
package lib.android.pdfeditor;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.editor.tasks.EditorListener;
import app.editor.tasks.TextEditorFocusInfo;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

/**
 * The reader of a PDF: pages from a PDFPageAdapter; in Selecting mode a drag selects text, in
 * Drawing mode it draws ink on the page under it.
 */
public class PDFReaderView extends ReaderView implements EditorListener {
    /** Set by a selection test when the point lies inside the selected text. */
    public boolean textHit;
    /**
     * Found at finger-down and kept for the gesture, so a drag that leaves the page still draws or
     * selects on it.
     */
    private PDFPageView touched;
    /** The text editor that takes what is typed into the editor's hidden field. */
    public EditorListener textInput;
    /** The editor's hidden field, inflated from its stub, that sends what is typed here. */
    public lib.android.text.editor.EditorView editorView;
    /** Picks and edits the text blocks of the page under the text editor, while one is open. */
    public app.editor.tasks.PageTouchHandler touchHandler;
    /** The edit tool's sub-mode, which the page moved to takes while a tool is on. */
    public int editMode;
    /**
     * Built around this view; onLayout calls its onPageFocused.
     */
    public final PageViewCallback pageCallback = new app.dialog.ReaderCallbackAdapter(this);
    /** Where the edited text was when the page was left, to refocus it on return. */
    public TextEditorFocusInfo focusInfo;
    /** Set when the page of the edited text is gone to before the text can take the focus again. */
    public boolean pendingScroll;
    /** Whether the editor asked for the pages to be reset once its state settles. */
    public boolean pendingReset;
    /**
     * Running it calls refreshPages.
     */
    public final Runnable resetRunnable = this::refreshPages;
    /** The page and the rect (in page units) that the view scrolls to after an edit moved the text. */
    public int relocatePage = -1;
    public final RectF relocateRect = new RectF();
    /** Where the selected text is on screen, and its two ends, for the popup over it; empty when none. */
    public final RectF selectionRect = new RectF();
    public final RectF startRect = new RectF();
    public final RectF endRect = new RectF();
    public RectF selectTextLocation;
    /**
     * The finger-down point in page coordinates; each selection runs from here to the latest
     * point.
     */
    private PointF touchStart;

    public PDFReaderView(Context context) {
        super(context);
    }

    public PDFReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The open text editor's page shows its new state, after its text was restyled. */
    public void refreshTextEditor() {
        if (textInput instanceof lib.android.text.editor.PdfTextEditor) {
            ((lib.android.text.editor.PdfTextEditor) textInput).updateOverlay();
        }
    }

    /**
     * Turns a page point into this view's pixels: the page view's offset plus the point times its
     * pixels per point. With x 100, scale 2 and left 30 the result is 230.
     */
    public static float toScreenX(float x, PageView view) {
        return view.getLeft() + x * view.getScale();
    }

    public static float toScreenY(float y, PageView view) {
        return view.getTop() + y * view.getScale();
    }

    /** The page moved to, told to the page callback once its view is laid out. */
    private int focusedPage = -1;

    @Override
    protected void onMoveToChild(int index) {
        // Only recorded here, since the view for the index may not exist until the next layout.
        focusedPage = index;
    }

    /** While an edit tool is on, the page moved to takes its mode, and a page view's editor that showed another page loads this one. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays the children out first, so getView can find the view of the page moved to.
        super.onLayout(changed, left, top, right, bottom);
        View view = focusedPage < 0 ? null : getView(focusedPage);
        if (view != null) {
            // The pending index is cleared once its view exists, so the callback runs once per
            // move. Without a view, the index waits for a later layout.
            focusedPage = -1;
            // With no text input set, the move is dropped without a callback.
            if (textInput != null) {
                pageCallback.onPageFocused(view);
            }
        }
    }

    @Override
    protected PointF getPageSize(int index) {
        // With the PDF adapter, sizes come from its repository; any other adapter uses the base
        // reader's sizes.
        return adapter instanceof PDFPageAdapter ? ((PDFPageAdapter) adapter).getPageSize(index) : super.getPageSize(index);
    }

    /** The page view under the screen point, or null. */
    public PDFPageView pageAt(float x, float y) {
        // Hit test against each child's bounds in this view's coordinates; the first match in
        // iteration order wins.
        for (View view : childViews.values()) {
            if (view instanceof PDFPageView && x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom()) {
                return (PDFPageView) view;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other modes keep the base reader's touch handling.
        if (mode != Mode.Selecting && mode != Mode.Drawing) {
            return super.onTouchEvent(event);
        }
        // While a touch handler is set, every event is consumed but only the lift is passed on.
        if (touchHandler != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                touchHandler.handleTouch(event);
            }
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger-down outside every page leaves touched null, so the moves and lift of that
            // gesture are ignored.
            touched = pageAt(event.getX(), event.getY());
            if (touched != null) {
                // Drawing starts a new ink stroke at once; selecting waits for the first move.
                touchStart = toPage(touched, event.getX(), event.getY());
                if (mode == Mode.Drawing) {
                    touched.startDraw(touchStart.x, touchStart.y);
                }
            }
        } else if (touched != null && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
            // A lift is applied like a last move, at its own point.
            PointF point = toPage(touched, event.getX(), event.getY());
            if (mode == Mode.Drawing) {
                touched.continueDraw(point.x, point.y);
            } else {
                // Always from the down point to the current one; processSelection puts the two in
                // reading order.
                touched.selectText(touchStart, point);
            }
        }
        // Returning true keeps the whole gesture in this view in these modes, even when no page
        // was hit.
        return true;
    }

    @Override
    public void onCharsTyped(int[] codes) {
        if (textInput != null) {
            textInput.onCharsTyped(codes);
        }
    }

    @Override
    public void onBackspaceOnEmpty() {
        if (textInput != null) {
            textInput.onBackspaceOnEmpty();
        }
    }

    /** The rect (in page units) that an edit moved the text to, empty once it settled. */
    public RectF getOnRelocationOffsetConfig() {
        return relocateRect;
    }

    @Override
    public void toggleBold(PDFPreviewActivity.FontProvider fonts) {
        if (textInput != null) {
            textInput.toggleBold(fonts);
        }
    }

    @Override
    public void toggleItalic(PDFPreviewActivity.FontProvider fonts) {
        if (textInput != null) {
            textInput.toggleItalic(fonts);
        }
    }

    @Override
    public void setTextColor(int color) {
        if (textInput != null) {
            textInput.setTextColor(color);
        }
    }

    @Override
    public void setTextAlignment(ZjPDFCore.Alignment alignment) {
        if (textInput != null) {
            textInput.setTextAlignment(alignment);
        }
    }

    /** Underlines the text selected on the pages; false when none is selected. */
    public boolean underlineSelection() {
        return markupSelection(1);
    }

    /** Strikes out the text selected on the pages; false when none is selected. */
    public boolean strikeOutSelection() {
        return markupSelection(2);
    }

    /**
     * Every page view in childViews is asked, and the result is true when any page had a
     * selection. The colour is the activity's MARKUP_COLORS entry at the type's index.
     */
    private boolean markupSelection(int type) {
        boolean marked = false;
        for (View view : childViews.values()) {
            if (view instanceof PDFPageView) {
                // The |= operator does not short-circuit, so later pages are still marked after
                // one succeeds.
                marked |= ((PDFPageView) view).markupSelection(type, PDFPreviewActivity.MARKUP_COLORS[type]);
            }
        }
        return marked;
    }

    public static boolean needsReset(RectF rect) {
        // True for a missing rect or an empty one.
        return rect == null || rect.isEmpty();
    }

    /** The screen rect around the text selected on the page, kept in selectionRect. */
    public RectF computeSelectionRect(PageView page) {
        // Emptied first, so a page without a selection returns an empty rect. Each line box is
        // converted to screen corners and joined in; the returned rect is the shared field,
        // overwritten by the next call.
        selectionRect.setEmpty();
        for (RectF box : page.getSelectionBoxes()) {
            selectionRect.union(toScreenX(box.left, page), toScreenY(box.top, page), toScreenX(box.right, page), toScreenY(box.bottom, page));
        }
        return selectionRect;
    }

    public void setSelectTextLocation(RectF location) {
        selectTextLocation = location;
    }
}
