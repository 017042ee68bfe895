package app.ripple

import android.animation.ValueAnimator
import app.task.FavoriteTask
import com.android.ratelib.StarRippleView

class RippleUpdateListener(private val target: Any, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // mode 0 drives a FavoriteTask, any other mode a StarRippleView
        when(mode) {
            0 -> { (target as FavoriteTask).apply {
                    animationState.fraction = interpolator.getInterpolation(progressAnimator.animatedFraction) } }
            else -> { (target as StarRippleView).apply {
                    rippleProgress = animator.animatedValue as Float
                    invalidate()
                    beginInitialAnimation(animator) } }
        }
    }

}
