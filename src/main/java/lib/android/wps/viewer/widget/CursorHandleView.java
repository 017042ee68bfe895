/*
 * A draggable handle view. Each move shifts it by the raw screen delta since the last event. While
 * dragStarted is true, each move also reports to the CursorHandleListener the point just above the
 * handle's top centre, in the page list's coordinates. A down event arms a long-press runnable. Up
 * or cancel removes that runnable, tells the CursorListener the final point if a drag was running,
 * and then clears both flags. This class itself only ever clears dragStarted.
 */
package lib.android.wps.viewer.widget;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.docx.ui.DispatchRunnable;

import com.google.android.spw.system.beans.pagelist.APageListView;

import cursor.CursorHandleListener;

/**
 * The handle under the text cursor of the docx editor. A long press on it starts a drag: the
 * listener hears where the drag starts and, as the finger moves, each place in the page list that
 * the cursor is to move to (just above the handle).
 */
public class CursorHandleView extends View {
    /** Hears where the cursor now stands, after the handle was placed again. */
    public interface CursorListener {
        void onCursorLocationChanged(PointF location);
    }

    /** Any kind that DispatchRunnable does not name: the handle's long press. */
    private static final int LONG_PRESS = 4;

    public APageListView listView;
    public CursorHandleListener handleListener;
    public CursorListener cursorListener;
    public boolean longPressTriggered;
    public boolean dragStarted;
    public float touchX;
    public float touchY;
    /**
     * Kept so that up or cancel can remove the same instance if the long-press timeout has not yet
     * passed.
     */
    private DispatchRunnable longPress;

    public CursorHandleView(Context context) {
        super(context);
    }

    public void setListView(APageListView listView) {
        this.listView = listView;
    }

    public void setCursorHandleListener(CursorHandleListener listener) {
        this.handleListener = listener;
    }

    /** The point in the page list, above the handle, that the cursor follows. */
    public PointF getEditCursorLocation() {
        // Using screen positions of both views keeps the result independent of how the handle is
        // nested. For example, a handle at (300, 900), 40 wide, with the list at (0, 200), gives
        // (320, 699).
        int[] handle = new int[2];
        getLocationOnScreen(handle);
        int[] list = new int[2];
        // With no list, the list origin stays (0, 0), so the point is in screen coordinates.
        if (listView != null) {
            listView.getLocationOnScreen(list);
        }
        return new PointF(handle[0] + getWidth() / 2f - list[0], handle[1] - list[1] - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they stay consistent while the handle moves
                // under the finger. View-local coordinates would shift with each translation.
                touchX = event.getRawX();
                touchY = event.getRawY();
                longPressTriggered = false;
                dragStarted = false;
                // A new runnable for each press, so a stale one from an earlier press is never the
                // one removed.
                longPress = new DispatchRunnable(this, LONG_PRESS);
                // Fires after the system long-press timeout unless up or cancel removes it first.
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                // The handle follows the finger's delta from the first move, even before the long
                // press has fired.
                setTranslationX(getTranslationX() + event.getRawX() - touchX);
                setTranslationY(getTranslationY() + event.getRawY() - touchY);
                touchX = event.getRawX();
                touchY = event.getRawY();
                if (dragStarted && handleListener != null) {
                    handleListener.onCursorMoved(getEditCursorLocation());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                // The final point goes out only when a drag was running. A plain tap or a short
                // press reports nothing.
                if (cursorListener != null && dragStarted) {
                    cursorListener.onCursorLocationChanged(getEditCursorLocation());
                }
                longPressTriggered = false;
                dragStarted = false;
                return true;
            default:
                // Other actions, such as extra pointers, get View's default handling.
                return super.onTouchEvent(event);
        }
    }
}
