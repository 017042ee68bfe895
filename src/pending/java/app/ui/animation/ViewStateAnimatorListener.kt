/*
 * Animator end listener that dispatches on type. Type 0 clears a field on a hide-on-scroll
 * behavior, 1 marks a floating view as no longer animating and refreshes it, and any other value
 * settles a refresh layout's state. The object must match its type, or a ClassCastException is
 * thrown when the animation ends.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import lib.android.pdfeditor.viewer.widget.FloatView

public class ViewStateAnimatorListener(
    public val `object`: Any,
    public val type: Int
) : AnimatorListenerAdapter() {
    public override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> (`object` as HideViewOnScrollBehavior).l = null
            1 -> {
                super.onAnimationEnd(animation)
                val view = `object` as FloatView
                // The flag is cleared first so that refresh runs with isAnimating already false.
                view.isAnimating = false
                view.refresh()
            }

            else -> if (animation == null || animation.duration != 0L) {
                // Only animations with a nonzero duration reach here; an end with zero duration
                // leaves the layout untouched.
                val smartRefreshLayout = `object` as SmartRefreshLayout
                smartRefreshLayout.O0 = null
                // When b is 0 and E0 is neither None, opening nor dragging, v is called with
                // RefreshState.None. Otherwise, as in the branch where b is nonzero, the vice
                // state is set to E0 only if it differs from F0.
                if (smartRefreshLayout.b == 0) {
                    if (smartRefreshLayout.E0 != RefreshState.None && !smartRefreshLayout.E0.isOpening && !smartRefreshLayout.E0.isDragging) {
                        smartRefreshLayout.v(RefreshState.None)
                    } else {
                        val state = smartRefreshLayout.E0
                        if (state != smartRefreshLayout.F0) {
                            smartRefreshLayout.setViceState(state)
                        }
                    }
                } else {
                    val state = smartRefreshLayout.E0
                    if (state != smartRefreshLayout.F0) {
                        smartRefreshLayout.setViceState(state)
                    }
                }
            }
        }
    }
}
