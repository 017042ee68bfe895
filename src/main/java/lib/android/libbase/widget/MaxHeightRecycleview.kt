/*
 * Caps the list's measured height once setMaxHeight receives a positive value, by replacing the
 * height spec with AT_MOST that value. Zero or less keeps the parent's spec.
 */
package lib.android.libbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list that grows with its items up to a height, then scrolls. */
class MaxHeightRecycleview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {
    private var maxHeight: Float = 0f

    fun setMaxHeight(height: Float) {
        maxHeight = height
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The float is truncated, so 600.7 caps at 600. The parent's own height limit is replaced,
        // not combined, so the cap alone bounds the height.
        val spec = if (maxHeight > 0) View.MeasureSpec.makeMeasureSpec(maxHeight.toInt(), View.MeasureSpec.AT_MOST) else heightSpec
        super.onMeasure(widthSpec, spec)
    }
}
