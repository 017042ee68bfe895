/*
 * Routes Animator events by kind. Kind 2 disables a zzu and its a field while the animation runs
 * and re-enables both on end or cancel. Kind 0 resets a PDF preview's scroll state and banner
 * offset on end, kind 4 clears a FloatView's flag, kind 3 clears a FadeTarget host's flag, and
 * kind 1 advances a ripple cycle on each repeat. Other kinds use the adapter's defaults.
 */
package app.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.anim.FadeTarget
import app.ripple.RippleCycleDelegate
import com.google.android.gms.ads.internal.overlay.zzu
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.pdfeditor.viewer.widget.FloatView

class AnimationListener(val target: Any, val kind: Int) : AnimatorListenerAdapter() {
    /**
     * A zzu passed alone always gets kind 2.
     */
    constructor(dialog: zzu) : this(dialog, 2)

    private fun ignoreAnimation(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            2 -> { // zzu
                (target as zzu).setEnabled(false)
                target.a.setEnabled(false)
            }
            0 -> { // PDFPreviewActivity
                // No action needed
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            2 -> { // zzu
                (target as zzu).setEnabled(true)
                target.a.setEnabled(true)
            }
            0 -> { // PDFPreviewActivity
                val t = target as PDFPreviewActivity
                t.scrollHandle?.readerView?.onScrollAnimationEnd()
                t.bannerView.setTranslationY(0f)
            }
            4 -> { // FloatView
                super.onAnimationEnd(animation)
                val t = target as FloatView
                t.isAnimating = false
                // afterAnimation runs with isAnimating already false.
                t.afterAnimation()
            }
            3 -> { // FadeTarget
                (target as FadeTarget).host.setAnimating(false)
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // Cancel also re-enables both, so an interrupted animation doesn't leave them
            // disabled.
            2 -> { // zzu
                (target as zzu).setEnabled(true)
                target.a.setEnabled(true)
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            1 -> { // RippleCycleDelegate
                super.onAnimationRepeat(animation)
                val t = target as RippleCycleDelegate
                // The index wraps over spec.values; with 3 values it goes 0, 1, 2, 0.
                t.cycleIndex = (t.cycleIndex + 1) % t.spec.values.size
                t.needsRefresh = true
            }
            else -> super.onAnimationRepeat(animation)
        }
    }
}
