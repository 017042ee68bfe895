/*
 * Resets the star ripple when an animation ends: alpha and scale go to zero and the view is
 * invalidated.
 */
package R

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.rate2.RippleEndListener
import com.android.ratelib.StarRippleView

/** Ends the rate dialog's last ripple: the ripple is cleared, so none stays drawn under the stars. */
class ResetAnimatorListener(
    val mode: Int,
    val view: StarRippleView,
    val dialogRef: RippleEndListener.DialogRef
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.ripleAlpha = 0f
        view.ripleScale = 0f
        // Without invalidate, the last ripple frame stays on screen until the view redraws for
        // some other reason.
        view.invalidate()
    }
}
