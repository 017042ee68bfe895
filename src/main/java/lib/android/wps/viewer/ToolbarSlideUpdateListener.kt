/*
 * Slides the bars from a float progress. Each frame sets the top, bottom and middle heights to
 * their stored full heights times progress unless in free screen, moves the top bar's top margin
 * toward its base, and scales the tail panel only when not in portrait. The layout params passed
 * in are mutated and assigned back.
 */
package lib.android.wps.viewer

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.view.ViewGroup
import android.widget.RelativeLayout

class ToolbarSlideUpdateListener(val activity: BaseWPSViewerActivity,
                                 val topParams: ViewGroup.LayoutParams?,
                                 val bottomParams: ViewGroup.LayoutParams?,
                                 val heightValue: Int,
                                 val middleParams: ViewGroup.LayoutParams?,
                                 val marginParams: RelativeLayout.LayoutParams?,
                                 val tailParams: ViewGroup.LayoutParams?
):
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float

        if (!activity.isFreeScreen()) {
            if (activity.topPanelHeight != 0) {
                topParams?.height = (activity.topPanelHeight * progress).toInt()
                activity.topPanel?.layoutParams = topParams
            }

            // toInt truncates, so bottomPanelHeight 101 at progress 0.5 gives 50. A stored height
            // of 0 skips the panel.
            if (activity.bottomPanelHeight != 0) {
                bottomParams?.height = (activity.bottomPanelHeight * progress).toInt()
                activity.bottomPanel?.layoutParams = bottomParams
            }

            if (heightValue > 0) {
                if (middleParams != null) {
                    middleParams.height = (heightValue * progress).toInt()
                    activity.middlePanel?.layoutParams = middleParams
                }
            }
        }

        // The margin is base plus (1 - progress) times offset. With base 10, offset 40 and
        // progress 0.25, it gives 40, and at progress 1 it gives 10.
        marginParams?.topMargin = activity.topBarBaseMargin + ((1-progress) * activity.topBarSlideOffset).toInt()
        activity.topBarView?.layoutParams = marginParams

        // 判断是否非竖屏
        val notPortrait = activity.resources.configuration.orientation !=
                Configuration.ORIENTATION_PORTRAIT
        // Orientation is read on every frame, so a rotation during the animation changes whether
        // the tail is resized.
        if (activity.tailPanelHeight != 0 && notPortrait)  {
            tailParams?.height = (activity.tailPanelHeight * progress).toInt()
            activity.tailPanel?.layoutParams = tailParams
        }
    }
}
