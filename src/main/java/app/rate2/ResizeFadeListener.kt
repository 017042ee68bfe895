/*
 * Frame listener with two paths chosen by mode. Mode 0 pops in a RateDialog's second extra star;
 * there params is an animator whose play time is read and extra is the animator to start next. Any
 * other mode cross-fades a viewer's panels; there target is a BaseViewerActivity and params and
 * extra are the layout params of the tail and bottom panels.
 */
package app.rate2

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import lib.android.wps.viewer.BaseViewerActivity

class ResizeFadeListener(val mode: Int, val target: Any?, val params: Any?, val extra: Any?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            MODE_RATE_DIALOG_STAR2 -> {
                val rateDialog = target as RateDialog
                // A null extraStar2 makes every safe call below do nothing, though the frame still
                // reaches pauseStarAnimation.
                if (rateDialog.extraStar2 == null || rateDialog.extraStar2?.visibility != View.VISIBLE) rateDialog.extraStar2?.visibility = View.VISIBLE
                val floatValue = animation.animatedValue as Float
                rateDialog.extraStar2?.scaleX = floatValue
                rateDialog.extraStar2?.scaleY = floatValue
                // The next animator starts once the scale passes 1.35 or params has run past 350
                // ms; the isStarted check stops later frames from starting it again.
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
                    val fullHeight = collapsingHeight.toFloat()
                    val inverseValue = 1f - floatValue
                    val newHeight = fullHeight * inverseValue
                    // Shrink only while the collapsed part stays below the height difference of both views
                    if (fullHeight - newHeight < collapsingHeight - activity.bottomPanelHeight) {
                        val layoutParams = params as ViewGroup.MarginLayoutParams
                        layoutParams.height = newHeight.toInt()
                        activity.tailPanel?.layoutParams = layoutParams
                    }
                    // Alpha is written only while above 0.5, so the tail fades to about half and
                    // then holds.
                    if (inverseValue > 0.5f) activity.tailPanel?.alpha = inverseValue
                }
                val expandingHeight = activity.bottomPanelHeight
                if (expandingHeight != 0) {
                    val expandingParams = extra as ViewGroup.MarginLayoutParams
                    expandingParams.height = (expandingHeight * floatValue).toInt()
                    activity.bottomPanel?.layoutParams = expandingParams
                }
                // The fade view follows the animated value directly, fading in while the tail
                // fades out.
                activity.fadeView?.alpha = floatValue
            }
        }
    }

    private companion object {
        private const val MODE_RATE_DIALOG_STAR2 = 0
    }
}
