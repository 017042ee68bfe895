/*
 * Applies each ValueAnimator frame to a layout: kind 0 sets an Int value as the start margin and
 * applies it to a HintDialog's content view, and any other kind drives a LoadingDialog view's
 * LinearLayout weight and end margin from a Float value.
 */
package app.dialog

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ui.dialog.LoadingDialog

class LayoutAnimationListener(val kind: Int, val target: Any?, val extra: Any?) : ValueAnimator.AnimatorUpdateListener {
    private var baseMarginEnd: Int? = null
    override fun onAnimationUpdate(animator: ValueAnimator) {
        if (kind != 0) {
            val dialog = target as LoadingDialog
            val floatValue = animator.getAnimatedValue() as Float
            val params = extra as LinearLayout.LayoutParams
            params.weight = floatValue
            // The first frame caches the original end margin, so each frame sets value times that
            // base (40 at 0.25 gives 10) instead of shrinking an already shrunk margin.
            val marginEnd = (baseMarginEnd ?: params.marginEnd.also { baseMarginEnd = it }).toFloat()
            params.setMarginEnd((marginEnd - (1.0f - floatValue) * marginEnd).toInt())
            dialog.animatedView.setLayoutParams(params)
            return
        }
        val animatedValue = animator.animatedValue as Int
        val params = target as RelativeLayout.LayoutParams?
        if (params != null) {
            params.setMarginStart(animatedValue)
        }
        val view: View? = (extra as HintDialog).contentView
        if (view != null) {
            view.layoutParams = params
        }
    }
}
