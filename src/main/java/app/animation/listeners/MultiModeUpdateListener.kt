/*
 * Applies each animation frame to one target, choosing the effect by mode: a fade of a FadeTarget
 * drawable, the shine progress of a ShineTextView, or a horizontal slide of any View.
 */
package app.animation.listeners

import android.animation.ValueAnimator
import android.view.View
import word.office.pelrevik.document.docx.reader.ui.w.ShineTextView

class MultiModeUpdateListener(
    val target: Any,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> { // Fade
                // The target must match the mode, or this cast throws ClassCastException.
                val c = target as FadeTarget
                val fraction = animation.animatedValue as Float
                // Alpha is scaled to 0–255 and toInt truncates, so 0.5 gives 127.
                c.drawable.alpha = (255f * fraction).toInt()
                c.alphaFraction = fraction
            }
            1 -> { // Shine (ShineTextView)
                val defaultType = ShineTextView.DEFAULT_TYPE
                val progress = animation.animatedValue as Float
                val textView = target as ShineTextView
                textView.shineProgress = progress
                textView.invalidate()
            }
            else -> { // Slide in from -30 to 0
                // Uses animatedFraction, not the value, so 0.25 gives -22.5 and the view ends at
                // 0.
                val translationAmount = (1f - animation.animatedFraction) * -30f
                (target as View).translationX = translationAmount
            }
        }
    }
}
