/*
 * Slides the bars from a float progress. Each frame scales the stored top, bottom and middle
 * heights by progress unless in free screen, then moves the top bar's top margin. The tail height
 * is scaled only when isPortrait, fixed at construction, is true. The layout params passed in are
 * mutated and assigned back each frame.
 */
package lib.android.wps.viewer

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.RelativeLayout

class ToolbarSlideConditionalListener(val activity: BaseWPSViewerActivity,
                                      val topParams: ViewGroup.LayoutParams?,
                                      val bottomParams: ViewGroup.LayoutParams?,
                                      val heightValue: Int,
                                      val middleParams: ViewGroup.LayoutParams?,
                                      val marginParams: RelativeLayout.LayoutParams?,
                                      val isPortrait:Boolean,
                                      val tailParams: ViewGroup.LayoutParams?):
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float

        if (!activity.isFreeScreen()) {
            if (activity.topPanelHeight != 0) {
                // For example, topPanelHeight 120 at progress 0.5 gives 60. A stored 0 skips the
                // panel entirely.
                topParams?.height = (activity.topPanelHeight * progress).toInt()
                activity.topPanel?.layoutParams = topParams
            }

            if (activity.bottomPanelHeight != 0) {
                bottomParams?.height = (activity.bottomPanelHeight * progress).toInt()
                activity.bottomPanel?.layoutParams = bottomParams
            }

            // A non-positive heightValue or null middleParams leaves the middle panel untouched.
            if (heightValue > 0) {
                if (middleParams != null) {
                    middleParams.height = (heightValue * progress).toInt()
                    activity.middlePanel?.layoutParams = middleParams
                }
            }
        }

        // The margin runs from base plus offset at progress 0 down to base at 1. With base 10,
        // offset 40 and progress 0.25, it is 10 + (0.75*40).toInt() = 40.
        marginParams?.topMargin = activity.topBarBaseMargin + ((1-progress) * activity.topBarSlideOffset).toInt()
        activity.topBarView?.layoutParams = marginParams

        if (activity.tailPanelHeight != 0 && isPortrait)  {
            tailParams?.height = (activity.tailPanelHeight * progress).toInt()
            activity.tailPanel?.layoutParams = tailParams
        }
    }
}
