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
                val value = animation.getAnimatedValue() as Float
                val seekBar = target as PreviewSeekBar
                seekBar.animValue = value
                val step = (value / seekBar.scale).toInt()
                if (step != seekBar.currentStep) {
                    seekBar.currentStep = step
                    return
                }
                seekBar.invalidate()
                return
            }
            else -> {
                val value = animation.getAnimatedValue() as Float
                val listener = target as anim.ValueListener
                listener.onValueChanged(value)
                return
            }
        }
    }
}
