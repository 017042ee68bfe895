/*
 * Clears the ripple when its scale animation ends and, 300 ms later on the view's handler, passes
 * the two follow-up animators to an ActionRunnable.
 */
package app.rate2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import app.dispatch.ActionRunnable
import com.android.ratelib.StarRippleView

class RippleResetListener(
    val view: StarRippleView,
    val animator: ValueAnimator,
    val secondAnimator: ValueAnimator
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Zeroing both values before invalidate makes the next draw show no ripple during the 300
        // ms pause.
        view.ripleAlpha = 0f
        view.ripleScale = 0f
        view.invalidate()
        view.postDelayed(ActionRunnable(9, animator, secondAnimator), 300)
    }
}
