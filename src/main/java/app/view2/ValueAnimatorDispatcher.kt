package app.view2

import android.animation.ValueAnimator
import app.anim.FadeTarget
import app.graphics.ProgressDrawable
import com.android.ratelib.StarRippleView
import word.office.pelrevik.document.docx.reader.ui.w.ShineTextView

class ValueAnimatorDispatcher(
    val target: Any,
    val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val widget = target as ShineTextView
                val updatedValue = animation.animatedValue as Float
                widget.shineProgress = updatedValue
                widget.invalidate()
            }
            1 -> {
                val value = animation.animatedValue as Float
                val drawable = target as ProgressDrawable
                if (drawable.progress != value) {
                    drawable.progress = value
                    drawable.invalidateSelf()
                }
            }
            2 -> {
                val widget = target as StarRippleView
                val updatedValue = animation.animatedValue as Float
                widget.rippleProgress = updatedValue
                widget.invalidate()
                widget.onRippleUpdate(animation)
            }
            else -> {
                val fadeTarget = target as FadeTarget
                val value = animation.animatedValue as Float
                val targetView = fadeTarget.targetView
                targetView.scaleX = value
                targetView.scaleY = value
            }
        }
    }
}
