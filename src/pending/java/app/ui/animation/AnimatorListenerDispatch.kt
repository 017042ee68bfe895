/*
 * One animator listener serves three targets, chosen by type. Type 0 clears a field on a
 * hide-on-scroll behavior, 1 finishes a ripple and notifies its listener, and any other value
 * updates a viewer activity's bottom bar. The object must be the class its type expects, or the
 * cast in onAnimationEnd throws ClassCastException.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.ripple.Ripple
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import lib.android.wps.viewer.BaseWPSViewerActivity

public class AnimatorListenerDispatch(
    public val `object`: Any,
    public val type: Int
) : AnimatorListenerAdapter() {
    public override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> (`object` as HideBottomViewOnScrollBehavior).l = null
            1 -> {
                super.onAnimationEnd(animation)
                val ripple = `object` as Ripple
                ripple.finish()
                // The listener is optional; without one the ripple simply finishes.
                if (ripple.listener != null) {
                    ripple.listener!!.a(ripple.view)
                }
            }

            else -> {
                val activity = `object` as BaseWPSViewerActivity
                // With orientation 1, the bar is visible only outside full-screen mode and is
                // refreshed afterwards; any other orientation hides the bar.
                if (activity.getResources().configuration.orientation == 1) {
                    if (activity.bottomBar != null) {
                        activity.bottomBar!!.setVisibility(if (!activity.isFullScreen) View.VISIBLE else View.GONE)
                    }
                    activity.refreshBottomBar()
                } else {
                    if (activity.bottomBar != null) {
                        activity.bottomBar!!.setVisibility(View.GONE)
                    }
                }
            }
        }
    }

    public override fun onAnimationStart(animation: Animator) {
        when (type) {
            // Type 2 skips the superclass start call, while the other types keep it.
            2 -> {}
            else -> super.onAnimationStart(animation)
        }
    }
}
