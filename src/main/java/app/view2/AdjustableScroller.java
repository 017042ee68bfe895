/*
 * Scroller that drives every scroll with its own duration field and ignores the duration callers
 * pass in.
 */
package app.view2;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class AdjustableScroller extends Scroller {
    /**
     * Used by both startScroll overloads; it stays 0 unless assigned before a scroll starts.
     */
    public int duration;

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public AdjustableScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
