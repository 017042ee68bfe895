/*
 * A vertical scroll handle over a page list that labels itself with the current page out of the
 * page count and sits at a height proportional to that page's index. The list's scroll-changed
 * listener and setScroll both go through applyPendingUpdate, which rebuilds the label and position
 * from the list's adapter and current index. A drag sets scrolling and places the handle under the
 * finger with updateHandle. It then turns the handle's position into the same share of the list's
 * content height, stores that offset in pendingScroll and posts a task to the main-thread handler.
 * scheduleHide restarts a 1500 ms timer that sets hideAllowed.
 */
package lib.android.wps.viewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.spw.system.beans.pagelist.APageListView;

import lib.android.wps.viewer.widget.PageIndex;

/**
 * The office viewer's scroll handle: it stands at the right edge at the height of the current page
 * of the page list and shows its number. While it is dragged (scrolling), the auto-scroll tick moves
 * the list by the drag's velocity every scrollInterval and the handle follows the touch point.
 */
public class WPSViewerScrollHandleInter extends TextView {
    public final APageListView listView;
    /**
     * Bound to the main looper, so posted tasks and the hide timer run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long scrollInterval = 16;
    /**
     * True from the first touch event that does not end a gesture until ACTION_UP or ACTION_CANCEL
     * arrives, or until any event arrives while the handle is detached.
     */
    public boolean scrolling;
    /** Set a while after the last move: the handle may fade out. */
    public boolean hideAllowed;
    public float velocityX;
    public float velocityY;
    public float downX;
    public float downY;
    public float touchX;
    public float touchY;
    public float lastX;
    public float lastY;
    /** The scroll offset that a posted update moves the list to. */
    public int pendingScroll;
    /** Tells whether the handle is to be hidden now rather than after a while. */
    public HandleHost handleHost = () -> false;
    /** The page number label shown beside the handle, if any. */
    public PageIndex pageView;
    /**
     * A single shared instance, so scheduleHide can cancel a pending timer before it posts the
     * timer again.
     */
    private final Runnable allowHide = () -> hideAllowed = true;

    public WPSViewerScrollHandleInter(Context context, APageListView listView) {
        super(context);
        this.listView = listView;
        setBackgroundColor(0xcc263238);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // The handle shows the page number once the pages are laid out, and again as the list scrolls.
        post(new app.docx.ui.DispatchRunnable(this, 5));
        // Every scroll of the list, from any source, refreshes the label and the handle's
        // position.
        listView.getViewTreeObserver().addOnScrollChangedListener(() -> applyPendingUpdate(this));
    }

    /**
     * Dragging the handle jumps through the document: the handle follows the finger, and the posted update
     * moves the list to the same share of its pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        int action = event.getActionMasked();
        // The end of a gesture, or any event while the handle is detached, stops scrolling. The
        // touch is consumed only while the handle is attached.
        if (parent == null || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scrolling = false;
            return parent != null;
        }
        scrolling = true;
        // touchY is in the parent's coordinates: the layout top, plus the current translation,
        // plus the event's y inside the handle.
        touchY = getTop() + getTranslationY() + event.getY();
        updateHandle(event.getX(), touchY);
        // The handle's share of its travel. For example, parent 1000, handle 100 and translation
        // 450 give 450 / 900 = 0.5. Math.max(1, …) avoids dividing by zero when the handle fills
        // the parent.
        float share = getTranslationY() / Math.max(1, parent.getHeight() - getHeight());
        // The content height is taken as the bottom of the last attached child, so it covers only
        // the children laid out now. With no children it is 0.
        int content = listView.getChildCount() > 0 ? listView.getChildAt(listView.getChildCount() - 1).getBottom() : 0;
        // For example, share 0.5, content 5000 and list height 1000 give pendingScroll 2000.
        // Content shorter than the list clamps the range to 0, so the offset is 0.
        pendingScroll = Math.round(share * Math.max(0, content - listView.getHeight()));
        handler.post(new app.dispatch2.DispatchTask3(this, 20));
        return true;
    }

    /** Moves the list to the scroll offset, within its content, and shows the page it comes to. */
    public void setScroll(int y) {
        if (listView != null) {
            // Keeps the current horizontal scroll and changes only y.
            listView.scrollTo(listView.getScrollX(), y);
            // Refreshes the label and position right away instead of waiting for the
            // scroll-changed callback.
            applyPendingUpdate(this);
        }
    }

    /** Lets the handle fade out once it has been still for a while. */
    public void scheduleHide() {
        // Removing the timer first means repeated calls restart the 1500 ms delay instead of
        // stacking several timers.
        handler.removeCallbacks(allowHide);
        handler.postDelayed(allowHide, 1500);
    }

    public APageListView getListView() {
        return listView;
    }

    /** Puts the handle at the touch point's height, within its parent. */
    public void updateHandle(float x, float y) {
        View parent = (View) getParent();
        // When the handle is detached, the upper bound becomes y itself. The clamp then only keeps
        // the handle from going above 0.
        float max = parent != null ? Math.max(0, parent.getHeight() - getHeight()) : y;
        // Centres the handle on y, clamped to 0..max. For example, y 300 and handle height 80 give
        // translation 260.
        setTranslationY(Math.max(0, Math.min(max, y - getHeight() / 2f)));
    }

    /** Shows the current page's number, with the handle at its place in the document. */
    public static void applyPendingUpdate(WPSViewerScrollHandleInter handle) {
        APageListView list = handle.listView;
        // No list, no adapter or an empty adapter gives 0, and the handle is left as it is.
        int count = list != null && list.getAdapter() != null ? list.getAdapter().getCount() : 0;
        if (count == 0) {
            return;
        }
        int index = list.getCurrentIndex();
        // The label is 1-based: index 0 of 12 pages shows "1 / 12".
        handle.setText((index + 1) + " / " + count);
        View parent = (View) handle.getParent();
        // With one page there is no travel to divide (count - 1 would be 0), so only the label
        // changes.
        if (parent != null && count > 1) {
            // For example, index 3 of 7 pages, parent 1000 and handle 100 give 3 / 6 × 900 = 450.
            handle.setTranslationY(index / (float) (count - 1) * Math.max(0, parent.getHeight() - handle.getHeight()));
        }
    }

    /** Whoever shows the handle. */
    public interface HandleHost {
        boolean shouldHideHandle();
    }
}
