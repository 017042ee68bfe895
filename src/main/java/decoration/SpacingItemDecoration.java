/*
 * getItemOffsets decides each row's insets from its adapter position alone. Every row gets the
 * same sides and bottom, and only the first row differs.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Space around the rows of a file list: side margins, a gap below each row, and one above the first. */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int horizontal;
    public final int vertical;
    public final int top;

    public SpacingItemDecoration(int horizontal, int vertical, int top) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = horizontal;
        outRect.right = horizontal;
        outRect.bottom = vertical;
        // With vertical 8 and top 16, the first row sits 16 below the list's top and each row sits
        // 8 above the next. A view whose position is NO_POSITION (-1), such as one being removed,
        // falls into the 0 branch.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? top : 0;
    }
}
