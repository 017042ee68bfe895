/*
 * Lays out every page the adapter gives as a child view. The pages are stacked top to bottom with
 * PAGE_GAP pixels between them and centred across the width, and the whole stack scrolls with the
 * view's own scroll offset. Touch goes first to the pinch detector and, when no pinch is running,
 * to the drag and tap detector. Both lead to zoomTo or scrollBy, and both of those go through the
 * clamping scrollTo. The first layout that has a width and pages creates the children and sets the
 * fitting zoom. A page asked for before that waits in pendingPage and is shown after layout. While
 * keyboardInput is set, keyboard text and deletes are routed to it.
 */
package com.google.android.spw.system.beans.pagelist;

import android.content.Context;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * The pages of a document one under another, which the adapter hands in as APageListItems: it
 * starts with the pages filling its width, scrolls, zooms up to three times the pages' size,
 * moves to a page and tells which page is current.
 */
public class APageListView extends AdapterView<Adapter> {
    /**
     * Vertical pixels between pages. pageAt counts the gap below a page as part of that page, so a
     * point in a gap still maps to the page above it.
     */
    public static final int PAGE_GAP = 10;
    /**
     * Upper bound for zoomTo. The lower bound is the smaller of the fitting zoom and 1.
     */
    public static final float MAX_ZOOM = 3.0f;

    private Adapter adapter;
    private float zoom = 1.0f;
    /** The zoom at which the gestures of one pinch began. */
    public float baseZoom = 1.0f;
    public boolean isScaling;
    public boolean isInMultiSelection;
    public boolean itemClickEnabled = true;
    private boolean imeAdjustingLayout;
    /**
     * Set once the first layout has created the children and applied the fitting zoom, so later
     * layouts keep whatever zoom the user has chosen.
     */
    private boolean fitted;
    /**
     * Holds a page that showPage was asked for before it had a child; -1 means none. onLayout
     * shows it once children exist.
     */
    private int pendingPage = -1;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    public final APageListEventManage eventManage = new APageListEventManage();

    public APageListView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                eventManage.k = true;
                // dx and dy are the finger's movement since the previous call, so scrolling by
                // them moves the pages along with the finger. scrollBy ends in the overridden
                // scrollTo, which keeps the offset inside the content.
                scrollBy(Math.round(dx), Math.round(dy));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap's y is in screen terms, so the scroll offset is added to find the page
                // in content terms. A tap in the gap below a page counts for that page. A tap past
                // the last page gives -1 and no click.
                int index = pageAt(getScrollY() + Math.round(e.getY()));
                if (itemClickEnabled && index >= 0) {
                    performItemClick(getPageItem(index), index, getId());
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                isScaling = true;
                baseZoom = zoom;
                // Returning true accepts the pinch, so onScale calls follow.
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is relative to the previous onScale call, so it multiplies the
                // current zoom and not baseZoom. For example, zoom 1.2 and factor 1.1 ask for
                // 1.32, which zoomTo then clamps.
                zoomTo(false, Math.round(detector.getFocusX()), zoom * detector.getScaleFactor(),
                        Math.round(detector.getFocusY()));
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                isScaling = false;
            }
        });
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Dropping the children and asking for layout makes the next onLayout rebuild them from
        // the new adapter.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return getCurrentPageView();
    }

    @Override
    public void setSelection(int position) {
        showPage(position);
    }

    /** The cursor of the editor is in the pages. */
    public boolean editing;
    /** The text selected on the pages, or null. */
    public String selectText;
    /** The whole document is selected. */
    public boolean selectAllMode;

    public boolean isEditing() {
        return editing;
    }

    /** Takes the keyboard's text while the editor's keyboard shows: typed text, or null for a delete. */
    public java.util.function.Consumer<String> keyboardInput;

    @Override
    public boolean onCheckIsTextEditor() {
        // The input method treats the list as an editor only while the editor's consumer is set.
        return keyboardInput != null;
    }

    /** The keyboard sends its keys as key events (no composing), and commits and deletes what it holds back. */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_NULL;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Each commit is passed on whole, so text committed in one go arrives as one
                // string.
                keyboardInput.accept(text.toString());
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Passes a single null whatever beforeLength and afterLength are.
                keyboardInput.accept(null);
                return true;
            }
        };
    }

    /** A delete or a character key goes to the keyboard's input. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getUnicodeChar is 0 for keys with no character, such as arrows, so those fall through to
        // the default handling. KEYCODE_DEL is checked by its code because it has no character.
        if (keyboardInput != null && (keyCode == KeyEvent.KEYCODE_DEL || event.getUnicodeChar() != 0)) {
            keyboardInput.accept(keyCode == KeyEvent.KEYCODE_DEL ? null : String.valueOf((char) event.getUnicodeChar()));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean hasSelection() {
        // An empty selected string counts as no selection.
        return selectText != null && !selectText.isEmpty();
    }

    public String getSelectText() {
        return selectText;
    }

    public boolean isSelectAllMode() {
        return selectAllMode;
    }

    public boolean hasPages() {
        return adapter != null && adapter.getCount() > 0;
    }

    public boolean isContinuousMode() {
        // The list has only the one-under-another layout, so this always answers true.
        return true;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        // Zooms about the middle of the list.
        zoomTo(false, getWidth() / 2, zoom, getHeight() / 2);
    }

    /** The zoom at which the widest page fills the list's width. */
    public float getFitZoom() {
        // Only pages that already exist as children count, so before the first layout the answer
        // is 1. For example, a list 400 pixels wide whose widest page is 800 gives 0.5.
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            widest = Math.max(widest, ((APageListItem) getChildAt(i)).pageWidth);
        }
        return getWidth() > 0 && widest > 0 ? (float) getWidth() / widest : 1.0f;
    }

    /** Zooms, keeping the document's point under the pivot where it is on the screen. */
    public void zoomTo(boolean animating, int pivotX, float newZoom, int pivotY) {
        // When the pages are narrower than the list, the zoom can go down only to 1; when they are
        // wider, it can go down to the fitting zoom. For example, a fit of 0.5 allows 0.5 to 3,
        // and a fit of 2 allows 1 to 3.
        float min = Math.min(getFitZoom(), 1.0f);
        newZoom = Math.max(min, Math.min(MAX_ZOOM, newZoom));
        float scale = newZoom / zoom;
        // The pivot's content position scales with the zoom, and taking the pivot off again keeps
        // that point at the same place on screen. For example, with scroll 100 and pivot 200,
        // zooming from 1 to 2 turns content point 300 into 600, so the new scroll is 400.
        int x = Math.round((getScrollX() + pivotX) * scale) - pivotX;
        int y = Math.round((getScrollY() + pivotY) * scale) - pivotY;
        zoom = newZoom;
        // Pages take their new size before the scroll, because scrollTo clamps against the
        // children's bounds and would otherwise clamp to the old size.
        layoutPages();
        scrollTo(x, y);
        invalidate();
    }

    public void setImeAdjustingLayout(boolean adjusting) {
        imeAdjustingLayout = adjusting;
    }

    public boolean isImeAdjustingLayout() {
        return imeAdjustingLayout;
    }

    /** Asks the adapter for its pages again and draws them anew. */
    public void refreshPages() {
        // With no children left, fillPages asks the adapter again, which picks up a changed page
        // count or page size.
        removeAllViewsInLayout();
        layoutPages();
        invalidate();
    }

    /** Draws each page again, with the text's highlight as it stands now. */
    public void refreshHighlight() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    public APageListItem getPageItem(int index) {
        // Children are added in adapter order, so a child's index is its page index.
        return index >= 0 && index < getChildCount() ? (APageListItem) getChildAt(index) : null;
    }

    public APageListItem getListItem(int index) {
        return getPageItem(index);
    }

    public APageListItem getCurrentPageView() {
        return getPageItem(getCurrentIndex());
    }

    /** The page at the middle of the screen, or the last one above it. */
    public int getCurrentIndex() {
        // The middle of the screen decides which page is current. If the middle falls past the
        // last page, the latest page whose top is above the middle wins. With no pages the answer
        // is 0.
        int index = pageAt(getScrollY() + getHeight() / 2);
        if (index < 0) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (getChildAt(i).getTop() <= getScrollY() + getHeight() / 2) {
                    return i;
                }
            }
            return 0;
        }
        return index;
    }

    private int pageAt(int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page also claims the gap below it, so the pages tile the content with no holes.
            if (y >= child.getTop() && y < child.getBottom() + PAGE_GAP) {
                return i;
            }
        }
        return -1;
    }

    public boolean isPageVisible(int index) {
        APageListItem item = getPageItem(index);
        // True when any part of the page overlaps the visible rows. Only the vertical position is
        // checked.
        return item != null && getHeight() > 0 && item.getBottom() > getScrollY()
                && item.getTop() < getScrollY() + getHeight();
    }

    /** Scrolls the page's top to the top of the list; before the first layout, once it is done. */
    public void showPage(int index) {
        APageListItem item = getPageItem(index);
        if (item == null) {
            // There is no child for that index yet, so the request waits for onLayout. An index
            // past the page count is stored again after each layout, and it keeps waiting until a
            // page for it exists.
            pendingPage = index;
            return;
        }
        // scrollTo clamps the offset, so the last pages may stop short of the top.
        scrollTo(getScrollX(), item.getTop());
    }

    /** Whether the point of the current page (at zoom 1) is on the screen. */
    public boolean isPointVisible(int x, int y) {
        APageListItem item = getCurrentPageView();
        if (item == null) {
            return false;
        }
        // Page coordinates are scaled by the zoom and shifted by the page's position to give
        // content coordinates. Those are then compared with the visible window.
        int px = item.getLeft() + Math.round(x * zoom);
        int py = item.getTop() + Math.round(y * zoom);
        return px >= getScrollX() && px < getScrollX() + getWidth()
                && py >= getScrollY() && py < getScrollY() + getHeight();
    }

    /** Scrolls the point of the current page (at zoom 1) to the middle of the screen. */
    public void scrollToPoint(int x, int y) {
        APageListItem item = getCurrentPageView();
        if (item != null) {
            // Points near the content's edges stay off centre, because scrollTo clamps the offset.
            scrollTo(item.getLeft() + Math.round(x * zoom) - getWidth() / 2,
                    item.getTop() + Math.round(y * zoom) - getHeight() / 2);
        }
    }

    public void showError(String message, Throwable error) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void scrollTo(int x, int y) {
        // The content size is the farthest child edge, so before any pages exist the scroll stays
        // at 0,0.
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth = Math.max(contentWidth, getChildAt(i).getRight());
            contentHeight = Math.max(contentHeight, getChildAt(i).getBottom());
        }
        // The max with 0 is taken after the min, so content smaller than the view scrolls to 0 and
        // not to a negative offset. For example, content 800 tall in a view 1000 tall gives min(y,
        // -200) and then 0.
        super.scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())),
                Math.max(0, Math.min(y, contentHeight - getHeight())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector sees every event so it can notice a second finger. Drags and taps are
        // fed in only outside a pinch, so a pinch does not also scroll.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            eventManage.k();
        }
        // Answering true for every event keeps the rest of each gesture coming to this view.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Fitting waits for a non-zero width and for pages. Children must be created first,
        // because getFitZoom reads their widths.
        if (!fitted && getWidth() > 0 && hasPages()) {
            fillPages();
            fitted = true;
            // The zoom is set directly rather than through zoomTo, so neither the clamp nor the
            // scroll adjustment applies to the first fit.
            zoom = getFitZoom();
        }
        layoutPages();
        // The pending page is shown only after layoutPages has placed the children, because
        // showPage scrolls to a page's top.
        if (pendingPage >= 0 && getChildCount() > 0) {
            int page = pendingPage;
            pendingPage = -1;
            showPage(page);
        }
    }

    private void fillPages() {
        // When the child count already matches, the rebuild is skipped and later layouts keep the
        // same pages. A changed page count rebuilds all of them.
        if (adapter == null || getChildCount() == adapter.getCount()) {
            return;
        }
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView means no view is reused: the adapter makes a new item every time.
            View item = adapter.getView(i, null, this);
            // addViewInLayout adds the child without asking for another layout, which matters
            // because this runs inside onLayout.
            addViewInLayout(item, i, generateDefaultLayoutParams(), true);
        }
    }

    /** Places the pages one under another at the zoom, each in the middle of the width. */
    private void layoutPages() {
        fillPages();
        int y = 0;
        for (int i = 0; i < getChildCount(); i++) {
            APageListItem child = (APageListItem) getChildAt(i);
            // Each page's size is rounded on its own, and y moves down by each rounded height plus
            // the gap. For example, at zoom 1.5, pages 100 tall are placed at y 0, 160 and 320.
            int w = Math.round(child.pageWidth * zoom);
            int h = Math.round(child.pageHeight * zoom);
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            // Pages wider than the list start at x 0 and scroll sideways; narrower pages are
            // centred.
            int x = Math.max(0, (getWidth() - w) / 2);
            child.layout(x, y, x + w, y + h);
            y += h + PAGE_GAP;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // These are only default parameters: the children's real size comes from the exact measure
        // in layoutPages.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
