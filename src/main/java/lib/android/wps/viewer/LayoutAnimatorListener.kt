/*
 * Brackets the bar-show animation. At start it makes the panels visible with the middle panel at
 * height 0 (skipped in free screen) and picks the tail's visibility. At end it refreshes the bars,
 * stops the bottom panel clipping its children, returns the middle panel to WRAP_CONTENT and calls
 * onBarsShown.
 */
package lib.android.wps.viewer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

class LayoutAnimatorListener(val activity: BaseWPSViewerActivity):
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.refreshBars()
        activity.bottomPanel?.clipChildren = false

        activity.middlePanel?.layoutParams?.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            activity.middlePanel?.layoutParams = this
        }

        activity.onBarsShown()
    }

    override fun onAnimationStart(animation: Animator) {
        if (!activity.isFreeScreen()) {
            activity.topPanel?.visibility = View.VISIBLE
            activity.bottomPanel?.visibility = View.VISIBLE
            activity.middlePanel?.visibility = View.VISIBLE
            activity.middlePanel?.layoutParams?.apply {
                height = 0
                activity.middlePanel?.layoutParams = this
            }
        }

        // The tail stays gone if it is hidden outright, or if it is both collapsible and
        // collapsed. For example, hidden false, collapsible true and collapsed true gives GONE.
        val isSeek = activity.tailPanelHidden ||
                (activity.isTailCollapsible() &&
                        activity.isTailCollapsed())
        activity.tailPanel?.visibility = if (isSeek) View.GONE else View.VISIBLE
    }
}
