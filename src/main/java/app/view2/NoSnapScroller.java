package app.view2;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * A smooth scroller that forces the same snap preference on both axes.
 */
public final class NoSnapScroller extends LinearSmoothScroller {
    @Override
    public final int getHorizontalSnapPreference() {
        // -1 is LinearSmoothScroller's SNAP_TO_START, so the target is aligned to the start edge.
        return -1;
    }

    @Override
    public final int getVerticalSnapPreference() {
        return -1;
    }

    public NoSnapScroller(Context context) {
        super(context);
    }
}
