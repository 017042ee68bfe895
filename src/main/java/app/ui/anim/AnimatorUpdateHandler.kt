/*
 * Drives two different animations from one ValueAnimator update listener, choosing the behaviour
 * by kind. Kind 0 clips a rounded-corner layout to its current bounds using corner radii from the
 * animation. Other kinds make the rate dialog's extra star visible, scale it, and then call
 * pauseStarAnimation on every update.
 */
package app.ui.anim

import android.animation.ValueAnimator
import android.view.KeyEvent
import app.rate2.RateDialog
import com.google.android.material.internal.ClippableRoundedCornerLayout

// kind 0 animates the corner radii of a clipped layout; any other kind scales the rate dialog's extra star
class AnimatorUpdateHandler(val target: KeyEvent.Callback, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                // The animator must produce FloatArray values; the view's current left, top, right
                // and bottom are passed unchanged, so only the radii animate.
                val radii = animator.animatedValue as FloatArray
                (target as ClippableRoundedCornerLayout).updateClipBoundsAndCornerRadii(
                    target.getLeft().toFloat(), target.getTop().toFloat(), target.getRight().toFloat(), target.getBottom().toFloat(), radii
                )
                return
            }
            else -> {
                val dialog = target as RateDialog
                val star5 = dialog.extraStar5
                // Visibility 0 is View.VISIBLE, so a hidden star is shown on the first update.
                if (star5 == null || star5.getVisibility() != 0) {
                    val star52 = dialog.extraStar5
                    if (star52 != null) {
                        star52.setVisibility(0)
                    }
                }
                // The same float sets both axes, so a value of 0.5 draws the star at half its size
                // in each direction.
                val value = animator.animatedValue as kotlin.Float
                val star53 = dialog.extraStar5
                if (star53 != null) {
                    star53.setScaleX(value)
                }
                val star54 = dialog.extraStar5
                if (star54 != null) {
                    star54.setScaleY(value)
                }
                dialog.pauseStarAnimation(animator)
            }
        }
    }
}
