package app.ui.anim2

import android.animation.ValueAnimator
import android.view.KeyEvent
import android.view.animation.OvershootInterpolator
import android.widget.ImageButton
import app.animation.listeners.MultiModeUpdateListener
import app.view2.ValueAnimatorDispatcher
import com.android.ratelib.StarRippleView
import word.office.docxviewer.document.docx.reader.billing.ui.FreeTrailTipsActivity
import word.office.pelrevik.document.docx.reader.ui.w.ShineAnimatorListener

// type selects which kind of target this listener animates
class ViewUpdateListener(val target: KeyEvent.Callback, val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val t = target
        when(type) {
            0 -> {
                val alphaValue = animator.animatedValue as Float
                (t as ImageButton).alpha = alphaValue
            }
            1 -> {
                val starLevel = animator.animatedValue as Float
                val starRippleView = t as StarRippleView
                starRippleView.rippleProgress = starLevel
                starRippleView.invalidate()
                starRippleView.onRippleUpdate(animator)
            }
            else -> {
            val progress = animator.animatedValue as? Float ?: return
            val activity = t as FreeTrailTipsActivity
            if (!activity.hasShown && progress >= 0.28f) {
                activity.hasShown = true
                val textView = activity.shineLoadedTextView ?: return
                val currentGlow = textView.glowAnimator
                currentGlow?.cancel()
                val glowAnimator = ValueAnimator.ofFloat(0f, 0.8f, 1f)
                glowAnimator.duration = 800L
                glowAnimator.interpolator = OvershootInterpolator()
                glowAnimator.addUpdateListener(ValueAnimatorDispatcher(textView, 0))
                glowAnimator.start()
                textView.glowAnimator = glowAnimator
                val currentSweep = textView.sweepAnimator
                currentSweep?.cancel()
                val sweepAnimator = ValueAnimator.ofFloat(-textView.sweepDistance, 1F)
                sweepAnimator.duration = 800L
                sweepAnimator.startDelay = 300L
                sweepAnimator.addUpdateListener(MultiModeUpdateListener(textView, 1))
                sweepAnimator.addListener(ShineAnimatorListener(textView))
                sweepAnimator.start()
                textView.sweepAnimator = sweepAnimator
            }
        }
        }
    }
}
