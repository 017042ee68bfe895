/*
 * Finishes the bar-hide animation. At start it hides the popup and sub-menu panels. At end it
 * hides the top, bottom and middle panels unless the activity is in free screen, resets the middle
 * panel to WRAP_CONTENT, and then sets the tail panel according to orientation.
 */
package lib.android.wps.viewer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup

class BarHideAnimatorListener(val activity: BaseWPSViewerActivity): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // 隐藏完成后重置布局
        val isFreeScreen = activity.isFreeScreen()
        if (!isFreeScreen) {
            activity.topPanel?.visibility = View.GONE
            activity.bottomPanel?.visibility = View.GONE
            activity.middlePanel?.visibility = View.GONE

            activity.middlePanel?.layoutParams?.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                activity.middlePanel?.layoutParams = this
            }
        }

        // Outside portrait the tail is always hidden. In portrait it follows tailPanelHidden, and
        // refreshBars runs only after that visibility is set.
        if (activity.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            activity.tailPanel?.visibility = View.GONE
        } else {
            activity.tailPanel?.visibility = if (activity.tailPanelHidden) View.GONE else View.VISIBLE
            activity.refreshBars()
        }
    }

    override fun onAnimationStart(animation: Animator) {
        activity.popupPanel?.visibility = View.GONE
        activity.subMenuPanel?.visibility = View.GONE
    }
}
