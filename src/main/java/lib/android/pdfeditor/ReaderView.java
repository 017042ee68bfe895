/*
 * Shows the pages as one vertical strip whose position is the pair scrollX and scrollY, and whose
 * size is set by scale. Scrolls, flings, pinches and setScale only change those fields and then
 * request a layout. onLayout does all the placing: it clamps the offset and picks the pages within
 * half a screen above or below the visible area. It then moves views that left that window into a
 * weak cache, gets views for new pages from the adapter (reusing cached ones) and positions each
 * page from pageTop. The page under the screen's vertical centre becomes current, which calls
 * onMoveToChild. Taps, page changes and the end of a scroll reach subclasses through overridable
 * methods that do nothing here.
 */
package lib.android.pdfeditor;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import pager.ViewPageKey;

/**
 * Shows the adapter's pages one under another, each as wide as the view times the zoom; scrolls,
 * flings and zooms by touch, and lays out only the pages near the screen. Views that leave the
 * screen are kept for reuse.
 */
public class ReaderView extends AdapterView<Adapter> implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener, Runnable {

    public enum Mode {
        Viewing, Selecting, Drawing, Editor
    }

    /** Page by page: a fling turns one page, and each page stops with its top at the screen's top. */
    public static boolean snapToPage;
    /**
     * Upper bound for scale, used by both the pinch and setScale; the lower bound is 1, where a
     * page is exactly as wide as the view.
     */
    public static final float MAX_SCALE = 5f;

    public Adapter adapter;
    /**
     * The pages laid out as children, keyed by page index; onLayout keeps this map and the set of
     * added child views in step.
     */
    public final HashMap<ViewPageKey, View> childViews = new HashMap<>();
    /**
     * Views taken out of the layout, held weakly so the garbage collector may reclaim them before
     * takeRecycled offers them to the adapter for reuse.
     */
    public final LinkedList<WeakReference<View>> recycledViews = new LinkedList<>();
    public Mode mode = Mode.Viewing;
    /**
     * setDisplayed changes this and calls onMoveToChild only when the value really differs.
     */
    public int current;
    public float scale = 1f;
    /** The content's offset under the screen's top left corner, in pixels. */
    public int scrollX;
    public int scrollY;
    /**
     * Kept so that a PageView created later by onLayout highlights the same search hit as the
     * pages already shown.
     */
    public long currentSearchBoxIdx;
    public boolean skipLoad;
    public boolean savingPdf;
    public RectF pendingRect = new RectF();
    public final int gap;
    private final Scroller scroller;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaling;
    /**
     * Set by a zoom and cleared at the end of the next layout, which asks every shown PageView to
     * redraw at its new size.
     */
    private boolean scaleChanged;

    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The space between pages is 8 dp in pixels, e.g. 16 px at density 2; it is added below
        // every page except the last.
        gap = Math.round(8 * context.getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, this);
        scaling = new ScaleGestureDetector(context, this);
    }

    // The adapter and the displayed page

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // All children and cached views are dropped because their indices belonged to the old
        // adapter; the next layout builds the pages anew.
        this.adapter = adapter;
        childViews.clear();
        recycledViews.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // Null when the current page is not laid out at the moment.
        return getView(current);
    }

    @Override
    public void setSelection(int position) {
        setDisplayedViewIndex(position);
    }

    public int getPageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public int getDisplayedViewIndex() {
        return current;
    }

    /** Scrolls so that the page's top is at the screen's top. */
    public void setDisplayedViewIndex(int index) {
        // Out-of-range indices are ignored, and so is every index while no adapter is set (the
        // page count is then 0).
        if (index < 0 || index >= getPageCount()) {
            return;
        }
        // Stops a running fling, so that run() does not overwrite the new scrollY on its next
        // step.
        scroller.forceFinished(true);
        // scrollX is kept as it is; clamp in onLayout may still pull scrollY back when the content
        // below this page's top is shorter than the screen.
        scrollY = Math.round(pageTop(index));
        setDisplayed(index);
        requestLayout();
    }

    public void setDisplayed(int index) {
        if (current != index) {
            current = index;
            onMoveToChild(index);
        }
    }

    /** Called when another page becomes the current one. */
    protected void onMoveToChild(int index) {
    }

    /** The page view of the index while it is laid out, else null. */
    public View getView(int index) {
        return childViews.get(new ViewPageKey(index));
    }

    /** Marks the search hit at the index as the current one on the pages. */
    public void setCurrentSearchBoxIdx(long index) {
        currentSearchBoxIdx = index;
        for (View view : childViews.values()) {
            if (view instanceof PageView) {
                ((PageView) view).updateHighlights(index);
            }
        }
    }

    public void setSkipLoad(boolean skip) {
        skipLoad = skip;
    }

    public void setSavingPdf(boolean saving) {
        savingPdf = saving;
    }

    /** Redraws every laid out page from the document. */
    public void refreshViews() {
        for (Map.Entry<ViewPageKey, View> entry : childViews.entrySet()) {
            if (entry.getKey().attached && entry.getValue() instanceof PageView) {
                ((PageView) entry.getValue()).refresh(true, true);
            }
        }
    }

    /** Drops every page view, so that all are made again from the adapter. */
    public void refreshPages() {
        for (View view : childViews.values()) {
            if (view instanceof PageView) {
                ((PageView) view).releaseResources();
            }
        }
        childViews.clear();
        recycledViews.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    public void requestRefresh() {
        refreshViews();
        requestLayout();
    }

    // Geometry

    /** The page's size in points; unknown sizes show as A4. */
    protected PointF getPageSize(int index) {
        return new PointF(595f, 842f);
    }

    public int pageWidth() {
        return Math.round(getWidth() * scale);
    }

    public int pageHeight(int index) {
        PointF size = getPageSize(index);
        // A page with no width is shown square; otherwise the height keeps the page's aspect, e.g.
        // 595 x 842 at a page width of 1000 px gives round(1415.1) = 1415 px.
        return size.x <= 0 ? pageWidth() : Math.round(pageWidth() * size.y / size.x);
    }

    public float pageTop(int index) {
        // Sums the heights and gaps of all earlier pages, so the cost grows with the index;
        // onLayout calls this for every shown page.
        float top = 0;
        for (int i = 0; i < index; i++) {
            top += pageHeight(i) + gap;
        }
        return top;
    }

    private int contentHeight() {
        int count = getPageCount();
        // The bottom of the last page: gaps are counted only between pages, not after the last
        // one.
        return count == 0 ? 0 : Math.round(pageTop(count - 1)) + pageHeight(count - 1);
    }

    private void clamp() {
        // The horizontal range is 0 to pageWidth minus width, so at scale 1 scrollX is always 0.
        // The inner min runs before the outer max, so content shorter than the screen pins the
        // offset at 0.
        scrollX = Math.max(0, Math.min(scrollX, pageWidth() - getWidth()));
        scrollY = Math.max(0, Math.min(scrollY, contentHeight() - getHeight()));
    }

    /** A screen point as page coordinates of the page under it, or null. */
    public PointF toPage(PageView view, float x, float y) {
        float pageScale = view.getScale();
        // A page scale that is not positive gives null, so no infinite or negative-scaled
        // coordinates come back.
        return pageScale <= 0 ? null : new PointF((x - view.getLeft()) / pageScale, (y - view.getTop()) / pageScale);
    }

    // Layout

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // There is nothing to place before an adapter is set or before the view has a width.
        if (adapter == null || getWidth() == 0) {
            return;
        }
        clamp();
        int count = getPageCount();
        int pw = pageWidth();
        // Pages are kept within half a screen above and below the visible area, so short scrolls
        // find them already laid out; e.g. height 1000 and scrollY 3000 give the window 2500 to
        // 4500.
        int from = scrollY - getHeight() / 2, to = scrollY + getHeight() * 3 / 2;
        float y = 0;
        int centre = scrollY + getHeight() / 2;
        ArrayList<Integer> shown = new ArrayList<>();
        int newCurrent = current;
        for (int i = 0; i < count; i++) {
            int ph = pageHeight(i);
            if (y + ph >= from && y <= to) {
                shown.add(i);
            }
            // The gap below a page counts toward that page, so a centre that falls in a gap still
            // selects the page above it.
            if (y <= centre && centre <= y + ph + gap) {
                newCurrent = i;
            }
            y += ph + gap;
            // The scan stops early past the window only once the current page has changed; while
            // it stays the same, the loop runs on to the last page.
            if (y > to && newCurrent != current) {
                break;
            }
        }
        // views that left the screen go to the cache
        for (Iterator<Map.Entry<ViewPageKey, View>> it = childViews.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<ViewPageKey, View> entry = it.next();
            if (!shown.contains(entry.getKey().index)) {
                // The key is marked detached before its view leaves, because refreshViews
                // refreshes only pages whose key is attached.
                entry.getKey().attached = false;
                removeViewInLayout(entry.getValue());
                recycledViews.add(new WeakReference<>(entry.getValue()));
                it.remove();
            }
        }
        for (int i : shown) {
            View view = getView(i);
            if (view == null) {
                // The adapter may fill in the recycled view or return another one; whatever it
                // returns is what gets stored and added.
                view = adapter.getView(i, takeRecycled(), this);
                ViewPageKey key = new ViewPageKey(i);
                key.attached = true;
                childViews.put(key, view);
                if (view instanceof PageView) {
                    ((PageView) view).updateHighlights(currentSearchBoxIdx);
                }
                LayoutParams params = view.getLayoutParams();
                // New pages go in at child index 0; the trailing true stops addViewInLayout from
                // requesting another layout while this one runs.
                addViewInLayout(view, 0, params == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) : params, true);
            }
            int ph = pageHeight(i);
            // Exact specs force each page to the computed width and height, whatever the view
            // would ask for itself.
            view.measure(MeasureSpec.makeMeasureSpec(pw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ph, MeasureSpec.EXACTLY));
            // The centring term is non-zero only for a page narrower than the view; with scale at
            // least 1 it is 0 and only scrollX shifts the page.
            int l = -scrollX + Math.max(0, (getWidth() - pw) / 2);
            int t = Math.round(pageTop(i)) - scrollY;
            view.layout(l, t, l + pw, t + ph);
            if (scaleChanged && view instanceof PageView) {
                ((PageView) view).refresh(true, false);
            }
        }
        // Cleared only after every shown page was refreshed; the current page is updated last, so
        // onMoveToChild sees the finished layout.
        scaleChanged = false;
        setDisplayed(newCurrent);
    }

    private View takeRecycled() {
        // Entries whose view was already collected are thrown away until a live one is found; null
        // lets the adapter build a fresh view.
        while (!recycledViews.isEmpty()) {
            View view = recycledViews.removeFirst().get();
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    // Touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees each event first, so onScroll can ignore moves while a pinch is
        // in progress.
        scaling.onTouchEvent(event);
        gestures.onTouchEvent(event);
        // On lift with no fling running, the drag is over: in snap mode the current page is
        // brought to the top, then the end hook runs. A fling started by this same lift has
        // already started the scroller, so the end is then reported by run() instead.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            if (snapToPage && scrollY != Math.round(pageTop(current))) {
                setDisplayedViewIndex(current);
            }
            onScrollAnimationEnd();
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Any new touch stops a fling in progress.
        scroller.forceFinished(true);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return onPageTap(e.getX(), e.getY());
    }

    /** A tap that the page's editor passed on: one it did not handle counts as a tap off the pages. */
    public void onPageTap(PageTapEvent event) {
        if (event.unhandled) {
            onPageTap(-1f, -1f);
        }
    }

    /** A tap at the screen point; true when it was used. */
    public boolean onPageTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        // Moves during a pinch are ignored; onScale alone moves the content then.
        if (scaling.isInProgress()) {
            return true;
        }
        // dx and dy are the finger's travel since the last call, positive for a move left or up,
        // so adding them makes the content follow the finger; onLayout clamps the result.
        scrollX += Math.round(dx);
        scrollY += Math.round(dy);
        requestLayout();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        if (snapToPage) {
            // A swipe upward (negative velocity) goes to the next page and a swipe downward to the
            // previous one, held between the first and last page.
            setDisplayedViewIndex(Math.max(0, Math.min(getPageCount() - 1, current + (vy < 0 ? 1 : -1))));
            onScrollAnimationEnd();
            return true;
        }
        // Velocities are negated because the offset grows opposite to the finger's motion; the
        // bounds match clamp's and are never below 0.
        scroller.fling(scrollX, scrollY, -Math.round(vx), -Math.round(vy), 0, Math.max(0, pageWidth() - getWidth()), 0, Math.max(0, contentHeight() - getHeight()));
        // Posting this Runnable starts the animation loop that run() continues.
        post(this);
        return true;
    }

    /** One step of a fling. */
    @Override
    public void run() {
        // Each step applies the scroller's position and schedules the next step, until the
        // scroller finishes; the end is then reported once.
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            scrollY = scroller.getCurrY();
            requestLayout();
            post(this);
        } else {
            onScrollAnimationEnd();
        }
    }

    /** Called when a scroll or fling comes to rest. */
    public void onScrollAnimationEnd() {
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Holds the scale between 1 and MAX_SCALE; a factor of exactly 1 means a limit was
        // reached, and nothing changes.
        float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
        float factor = next / scale;
        if (factor != 1f) {
            // the point under the fingers stays where it is
            scrollX = Math.round((scrollX + detector.getFocusX()) * factor - detector.getFocusX());
            // E.g. scrollY 100, focusY 500 and factor 2 give (100 + 500) * 2 - 500 = 700: content
            // point 600 becomes 1200 and still sits under the fingers at 500.
            scrollY = Math.round((scrollY + detector.getFocusY()) * factor - detector.getFocusY());
            scale = next;
            scaleChanged = true;
            requestLayout();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Forces one more layout with page redraws after the pinch ends.
        scaleChanged = true;
        requestLayout();
    }

    public float getScale() {
        return scale;
    }

    /** Zooms to the scale (1 fits the width), keeping the screen's top left content point. */
    public void setScale(float next) {
        next = Math.max(1f, Math.min(MAX_SCALE, next));
        float factor = next / scale;
        // E.g. scrollY 300 going from scale 1 to 2 becomes 600, the same content point doubled.
        scrollX = Math.round(scrollX * factor);
        scrollY = Math.round(scrollY * factor);
        scale = next;
        scaleChanged = true;
        requestLayout();
    }
}
