package wps.viewer.animation

import android.animation.ValueAnimator
import android.view.ViewGroup
import lib.android.wps.viewer.BaseViewerActivity
import lib.android.wps.viewer.BaseWPSViewerActivity
import word.office.pelrevik.document.docx.reader.billing.ui.widget.SpringNumberOverlayView

/**
 * Update listener shared by [SpringNumberOverlayView] (kind [OPACITY]) and the viewer
 * activity's sliding view (any other kind).
 */
class ViewerAnimator(
    val kind: Int,
    val owner: Any?,
    val payload: Any?
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {

            // Cross-fades the outgoing slot from 1→0 while the incoming
            // slot goes 0→1.
            // owner = the slot, payload = the SpringNumberOverlayView to redraw
            OPACITY -> {
                // The animator must produce Float values; a fraction of 0.25 gives the outgoing
                // slot 0.75 alpha and the incoming slot 0.25.
                val fraction = animator.animatedValue as Float
                val slot = owner as SpringNumberOverlayView.CharSlot
                slot.currentAlpha = 1f - fraction
                slot.nextAlpha    = fraction
                (payload as SpringNumberOverlayView).invalidate()
            }

            // Animates the height of the activity's slide view up to the
            // height the activity has stored.
            // owner = the activity, payload = the view's layout params
            else -> {
                val fraction = animator.animatedValue as Float
                val activity: BaseViewerActivity = owner as BaseWPSViewerActivity
                // A stored height of zero leaves the layout params untouched, so the view keeps
                // its current height.
                if (activity.slideHeight != 0) {
                    val params = payload as ViewGroup.LayoutParams?
                    params?.height = (activity.slideHeight * fraction).toInt()
                    // Reassigning the params is what makes the view pick up the new height.
                    activity.slideView?.layoutParams = params
                }
            }

        }
    }

    companion object {
        const val OPACITY = 0
    }
}
