/*
 * Frame listener for a RateDialog's fourth extra star. Each frame shows the star and scales it to
 * the animated value. It starts delayedAnimator once the scale passes 1.35 or ticker has played
 * over 350 ms, then passes the frame to pauseStarAnimation.
 */
package app.rate2

import android.animation.ValueAnimator
import android.view.View

class ScaleUpdateListener(val owner: RateDialog, val ticker: ValueAnimator, val delayedAnimator: ValueAnimator) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (owner.extraStar4 == null || owner.extraStar4?.visibility != View.VISIBLE) owner.extraStar4?.visibility = View.VISIBLE
        val floatValue = animation.animatedValue as Float
        owner.extraStar4?.scaleX = floatValue
        owner.extraStar4?.scaleY = floatValue
        if (floatValue > 1.35f || ticker.currentPlayTime > 350L) if (!delayedAnimator.isStarted) delayedAnimator.start()
        owner.pauseStarAnimation(animation)
    }
}
