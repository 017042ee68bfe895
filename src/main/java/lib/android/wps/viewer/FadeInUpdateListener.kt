/*
 * Copies a float animator value into the top bar's alpha, and only on a frame whose value is
 * exactly 1f does it make the bar visible and clear isTopBarAnimating.
 */
package lib.android.wps.viewer

import android.animation.ValueAnimator
import android.view.View

// 淡入更新
class FadeInUpdateListener(val activity: BaseViewerActivity):
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Float
        activity.topBarView?.alpha = alpha
        if (alpha == 1f) {
            activity.topBarView?.visibility = View.VISIBLE
            activity.isTopBarAnimating = false
        }
    }
}
