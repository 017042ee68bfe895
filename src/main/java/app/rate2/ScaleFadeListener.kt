/*
 * Frame listener that scales in the first extra star of a RateDialog (mode 0) or the third (mode
 * 1), or for any other mode cross-fades a viewer's tail panel out and its bottom panel in. The
 * star modes expect params to be an animator whose play time is read, and extra to be the animator
 * to start next. The panel mode expects a BaseViewerActivity and two layout params. Unlike
 * ResizeFadeListener, the tail here shrinks over the whole run with no floor.
 */
package app.rate2

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import lib.android.wps.viewer.BaseViewerActivity

class ScaleFadeListener(val mode: Int, val target: Any?, val params: Any?, val extra: Any?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            MODE_RATE_DIALOG_STAR1 -> {
                val rateDialog = target as RateDialog
                if (rateDialog.extraStar1 == null || rateDialog.extraStar1?.visibility != View.VISIBLE) rateDialog.extraStar1?.visibility = View.VISIBLE
                val floatValue = animation.animatedValue as Float
                rateDialog.extraStar1?.scaleX = floatValue
                rateDialog.extraStar1?.scaleY = floatValue
                // The next animator starts once the scale passes 1.35 or params has played over
                // 350 ms; the isStarted guard means only the first qualifying frame starts it.
                if (floatValue > 1.35f || (params as ValueAnimator).currentPlayTime > 350L) {
                    val delayedAnimator = extra as ValueAnimator
                    if (!delayedAnimator.isStarted) delayedAnimator.start()
                }
                rateDialog.pauseStarAnimation(animation)
            }
            MODE_RATE_DIALOG_STAR3 -> {
                val rateDialog = target as RateDialog
                if (rateDialog.extraStar3 == null || rateDialog.extraStar3?.visibility != View.VISIBLE) rateDialog.extraStar3?.visibility = View.VISIBLE
                val floatValue = animation.animatedValue as Float
                rateDialog.extraStar3?.scaleX = floatValue
                rateDialog.extraStar3?.scaleY = floatValue
                if (floatValue > 1.35f || (params as ValueAnimator).currentPlayTime > 350L) {
                    val delayedAnimator = extra as ValueAnimator
                    if (!delayedAnimator.isStarted) delayedAnimator.start()
                }
                rateDialog.pauseStarAnimation(animation)
            }
            else -> {
                val floatValue = animation.animatedValue as Float
                val activity = target as BaseViewerActivity
                val collapsingHeight = activity.tailPanelHeight
                if (collapsingHeight != 0) {
                    val inverseValue = 1f - floatValue
                    val layoutParams = params as ViewGroup.MarginLayoutParams
                    // Example: a tail of 200 at value 0.25 gives height 150 and alpha 0.75. At 0.6
                    // the height is 80, but alpha stays at its last value, since 0.4 is not above
                    // 0.5.
                    layoutParams.height = (collapsingHeight * inverseValue).toInt()
                    activity.tailPanel?.layoutParams = layoutParams
                    if (inverseValue > 0.5f) activity.tailPanel?.alpha = inverseValue
                }
                val expandingHeight = activity.bottomPanelHeight
                if (expandingHeight != 0) {
                    val expandingParams = extra as ViewGroup.LayoutParams?
                    expandingParams?.height = (expandingHeight * floatValue).toInt()
                    activity.bottomPanel?.layoutParams = expandingParams
                }
                // The fade view's alpha tracks the value directly, so it fades in as the tail
                // fades out.
                activity.fadeView?.alpha = floatValue
            }
        }
    }

    private companion object {
        private const val MODE_RATE_DIALOG_STAR1 = 0
        private const val MODE_RATE_DIALOG_STAR3 = 1
    }
}
