/*
 * Moves slideView vertically by offset times the animator's float progress. For example, offset
 * 200 at progress 0.25 gives a translationY of 50.
 */
package lib.android.wps.viewer

import android.animation.ValueAnimator

class TranslateYUpdateListener(val activity: BaseWPSViewerActivity,
                               val offset: Int):
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        activity.slideView?.translationY = offset * progress
    }

}
