/*
 * Starts the ripple sequence once an animation ends, then hides the extra stars. Four 500 ms
 * decelerating animators are built: E and F start together, F scales the ripple, F's end listener
 * zeroes the ripple and later passes G and H on, and G's end listener receives a DialogRef.
 * extraStar5 gets a delayed task, while every other extra star is hidden at once.
 */
package app.rate2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.callbacks.TaskRunnable
import app.ui.anim2.ViewUpdateListener
import app.view2.ValueAnimatorDispatcher
import R.ResetAnimatorListener

class RippleEndListener(
    val dialog: RateDialog
) : AnimatorListenerAdapter() {

    // 持有 Dialog 引用
    class DialogRef(val dialog: RateDialog)

    override fun onAnimationEnd(animation: Animator) {
        // 获取 StarRippleView
        val rippleView = dialog.rippleView
        /**
         * With no ripple view, no animators are built, but the star loop below still runs.
         */
        if (rippleView != null) {
            val dialogRef = DialogRef(dialog)
            
            // 定义动画
            val updaterE = ValueAnimator.ofFloat(0.45f, 0.67f)
            val updaterF = ValueAnimator.ofFloat(0.3f, 1f)
            val updaterG = ValueAnimator.ofFloat(0.45f, 0.67f)
            val updaterH = ValueAnimator.ofFloat(0.67f, 1f)

            updaterE.duration = 500
            updaterE.interpolator = DecelerateInterpolator()
            updaterF.duration = 500
            updaterF.interpolator = DecelerateInterpolator()
            updaterG.duration = 500
            updaterG.interpolator = DecelerateInterpolator()
            updaterH.duration = 500
            updaterH.interpolator = DecelerateInterpolator()

            // 绑定监听器
            updaterE.addUpdateListener(ViewUpdateListener(rippleView, 1))
            // F drives ripleScale from 0.3 to 1 through RippleUpdateListener type 0, redrawing on
            // each frame.
            updaterF.addUpdateListener(RippleUpdateListener(rippleView, 0))
            updaterG.addUpdateListener(ViewUpdateListener(rippleView, 1))
            updaterH.addUpdateListener(ValueAnimatorDispatcher(rippleView, 2))

            updaterF.addListener(RippleResetListener(rippleView, updaterG, updaterH))
            updaterG.addListener(ResetAnimatorListener(1, rippleView, dialogRef))

            updaterE.start()
            updaterF.start()
        }

        // 处理星星视图逻辑
        for (imageView in dialog.starViews) {
            // Compared by identity, extraStar5 is left as it is and handed to a task that runs
            // after 500 ms.
            if (imageView == dialog.extraStar5) {
                Handler().postDelayed(TaskRunnable(imageView, 22), 500)
            } else {
                imageView.visibility = View.INVISIBLE
            }
        }
    }
}
