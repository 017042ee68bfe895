/*
 * Uses a ViewDragHelper to drag the last child horizontally between 0 and minus the first child's
 * measured width. The first child is placed from the surface's left edge on every move and every
 * layout. A release, open or close sets the final position and updates the open flag through
 * setOpen, which tells listeners only when the flag changes. computeScroll keeps the settle
 * animation running frame by frame.
 */
package lib.android.libbase.w.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;

/**
 * A list row whose surface (the last child) is dragged to the left to show the actions under it
 * (the first child). PullOut moves the actions in with the surface; LayDown leaves them in place.
 */
public class SwipeLayout extends FrameLayout {
    public enum ShowMode {
        LayDown, PullOut
    }

    /** Told when the row has opened or closed all the way. */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final ViewDragHelper dragHelper;
    private final ArrayList<SwipeListener> listeners = new ArrayList<>();
    private boolean swipeEnabled = true;
    private ShowMode showMode = ShowMode.PullOut;
    /**
     * The state last reported to listeners; onLayout also uses it to put the surface back after a
     * relayout.
     */
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be grabbed, and only while swiping is enabled; with fewer
                // than two children the drag distance is 0, so the clamp keeps it at 0.
                return swipeEnabled && child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the surface's left within [-dragDistance, 0]: with a 200 px action view, a
                // drag to -350 stops at -200, and a drag to the right stays at 0.
                return Math.max(-getDragDistance(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Each step of a drag or settle moves the action view with the surface.
                layoutBottom(left);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling opens and a rightward one closes. With no velocity the row
                // opens once dragged past half the distance: left -120 with a distance of 200
                // opens, as 120 > 100.
                boolean toOpen = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > getDragDistance() / 2);
                dragHelper.settleCapturedViewAt(toOpen ? -getDragDistance() : 0, 0);
                invalidate();
                // The open state changes as the settle begins, before the surface has arrived.
                setOpen(toOpen);
            }
        });
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) {
            // Disabling swipes also snaps an open row shut and reports the close.
            close();
        }
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        // Places the action view at once for the new mode, from the surface's current left.
        layoutBottom(getSurfaceView() == null ? 0 : getSurfaceView().getLeft());
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        // Jumps straight to the open place with no animation, unlike a released drag.
        moveSurface(-getDragDistance());
        setOpen(true);
    }

    public void close() {
        moveSurface(0);
        setOpen(false);
    }

    public View getSurfaceView() {
        // The surface is the last child and is drawn on top; with no children there is none.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        // With fewer than two children there is no action view, and the drag distance is 0.
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    private void moveSurface(int left) {
        View surface = getSurfaceView();
        if (surface != null) {
            // offsetLeftAndRight shifts by a delta, so the target minus the current left lands the
            // surface exactly at left.
            surface.offsetLeftAndRight(left - surface.getLeft());
            layoutBottom(left);
        }
    }

    private void layoutBottom(int surfaceLeft) {
        View bottom = getBottomView();
        if (bottom == null) {
            return;
        }
        int right = getWidth();
        // PullOut puts the action's left edge at the surface's right edge: with width 1000 and
        // surface left -200 it sits at 800. LayDown fixes it at width minus its own width,
        // uncovered as the surface slides away.
        int left = showMode == ShowMode.PullOut ? right + surfaceLeft : right - bottom.getMeasuredWidth();
        // Top and bottom keep their current values; only the horizontal place changes.
        bottom.layout(left, bottom.getTop(), left + bottom.getMeasuredWidth(), bottom.getBottom());
    }

    private void setOpen(boolean nowOpen) {
        // A repeated open or close notifies nobody.
        if (open == nowOpen) {
            return;
        }
        open = nowOpen;
        // A copy is iterated so that a listener may add or remove listeners during the call
        // without a ConcurrentModificationException.
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (nowOpen) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // FrameLayout's layout puts every child back at its normal place, so an open row's surface
        // is shifted out again and its action view placed again.
        if (open) {
            moveSurface(-getDragDistance());
        } else {
            layoutBottom(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the helper take the gesture from the children once it sees a drag on the surface.
        return swipeEnabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) moves the surface one frame toward its target and returns true
        // while more frames are needed.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
