/*
 * Gives every grid cell the same inset on all four sides, so two neighbouring cells end up a full
 * space apart.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** An even gap around each cell of a grid. */
public final class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public GridSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops an odd pixel: a space of 9 gives 4 per side and 8 between cells.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
