/*
 * Copies a float animator value into the top bar's alpha. At exactly 0f it hides the bar, restores
 * full alpha so the bar is opaque when next shown, and clears isTopBarAnimating.
 */
package lib.android.wps.viewer

import android.animation.ValueAnimator
import android.view.View

class FadeOutUpdateListener(val activity: BaseViewerActivity): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Float
        activity.topBarView?.alpha = alpha

        if (alpha == 0f) {
            activity.topBarView?.visibility = View.GONE
            activity.topBarView?.alpha = 1f // 重置透明度
            activity.isTopBarAnimating = false
        }
    }
}
