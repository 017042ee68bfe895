package app.listener2

import android.animation.ValueAnimator
import lib.android.pdfeditor.viewer.myview.PreviewSeekBar

class AnimatorUpdateHandler(
    val target: Any,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.mode) {
            0 -> {
                val it = animation.getAnimatedValue() as Float
                val view = target as PreviewSeekBar
                view.animValue = it.toFloat()
                val i = (it / view.scale).toInt()
                if (i != view.currentStep) {
                    view.currentStep = i
                    return
                }
                view.invalidate()
                return
            }
            else -> {
                val it2 = animation.getAnimatedValue() as Float
                val listener = target as anim.ValueListener
                listener.onValueChanged(it2.toFloat())
                return
            }
        }
    }
}
