/*
 * Wraps the menu animation. At start it marks the toolbar shown, shows the top and bottom panels
 * and restores the top panel's stored height. At end it hides the popup, option and sub-menu
 * panels, resets the middle panel to WRAP_CONTENT and scrolls the edit tool row back to its start.
 */
package lib.android.wps.viewer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

class MenuAnimatorListener(val activity: BaseViewerActivity): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.popupPanel?.visibility = View.GONE
        activity.optionPanel?.visibility = View.GONE
        activity.subMenuPanel?.visibility = View.GONE

        activity.middlePanel?.layoutParams?.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            activity.middlePanel?.layoutParams = this
        }

        activity.bottomEditMenu?.toolScroll?.scrollTo(0, 0)
    }
    override fun onAnimationStart(animation: Animator) {
        activity.toolbarShown = true
        activity.bottomPanel?.visibility = View.VISIBLE
        activity.topPanel?.visibility = View.VISIBLE

        // A stored height of 0 leaves the top panel's current layout params unchanged.
        if (activity.topPanelHeight != 0) {
            val layoutParams = activity.topPanel?.layoutParams?.apply {
                height = activity.topPanelHeight
            }

            activity.topPanel?.layoutParams = layoutParams
        }
    }
}
