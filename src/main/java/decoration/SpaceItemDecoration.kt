/*
 * Applies one fixed inset, set in the constructor, to every item.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves the given space (pixels) left of, above and below each item of a list. */
class SpaceItemDecoration(
    private val left: Int,
    private val top: Int,
    private val bottom: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The right inset is always 0. Position is never checked, so the first and last items get
        // the same top and bottom as the rest.
        outRect.set(left, top, 0, bottom)
    }
}
