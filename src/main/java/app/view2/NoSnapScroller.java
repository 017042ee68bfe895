/*
 * RecyclerView smooth scroller that ends a scroll with the target view aligned to the start edge
 * on both axes.
 */
package app.view2;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class NoSnapScroller extends LinearSmoothScroller {
    @Override
    public final int getHorizontalSnapPreference() {
        // The target is aligned to the start edge.
        return SNAP_TO_START;
    }

    @Override
    public final int getVerticalSnapPreference() {
        // Vertical scrolls likewise place the target at the top.
        return SNAP_TO_START;
    }

    public NoSnapScroller(Context context) {
        super(context);
    }
}
