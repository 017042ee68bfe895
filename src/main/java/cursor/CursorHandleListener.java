/*
 * Callbacks from a dragged cursor handle: the point where the drag starts, then each new cursor
 * location.
 */
package cursor;

import android.graphics.PointF;

/** Hears a text cursor's handle being dragged: where the drag starts and each place the cursor moves to. */
public interface CursorHandleListener {
    void onDragStart(float x, float y);

    void onCursorMoved(PointF location);
}
