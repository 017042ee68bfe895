/*
 * Applies each frame of an integer animation as the start margin of the hint's content.
 */
package app.dialog

import android.animation.ValueAnimator
import android.widget.RelativeLayout

/** Moves the hint's content: each animated value becomes its start margin. */
class MarginUpdateListener(
    private val kind: Int,
    private val params: RelativeLayout.LayoutParams?,
    private val dialog: HintDialog,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = params ?: return
        // animatedValue must be an Int. Setting layoutParams again makes the view lay out anew,
        // and a null contentView skips this step.
        params.marginStart = animation.animatedValue as Int
        dialog.contentView?.layoutParams = params
    }
}
