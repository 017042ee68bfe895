package app.rate2

import android.animation.ValueAnimator
import lib.android.wps.viewer.BaseViewerActivity
import com.android.ratelib.StarRippleView

class RippleUpdateListener(
    val target: Any,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            // Type 0 expects target to be a StarRippleView and uses the value as the ripple scale;
            // any other type casts to BaseViewerActivity, and a target of the wrong class throws
            // ClassCastException.
            0 -> {
                // target 为 StarRippleView
                val value = animator.animatedValue as Float
                val view = target as StarRippleView
                view.ripleScale = value
                view.invalidate()
                view.onRippleUpdate(animator)
            }
            else -> {
                // target 为 BaseViewerActivity
                val activity = target as BaseViewerActivity
                val alpha = animator.animatedValue as Float
                // The animated value is used directly as alpha, so the range must stay within 0 to
                // 1.
                activity.fadeView.setAlpha(alpha)
            }
        }

    }
}
