/*
 * Turns touches on a ThumbnailView into vertical scrolling, flinging, pinch zoom and tap
 * dismissal. The init block registers this object as the view's touch listener, and onTouch passes
 * each event to the scale detector and then, when no pinch is running, to the gesture detector,
 * which call back into this class. The scaling flag is set in onScaleBegin and cleared as the last
 * step of onScaleEnd. While it is set, onScroll and onFling return false. Flings run on the
 * Scroller held by the ScrollRunnable, which is then posted to the view.
 */
package lib.android.thumbnail

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.Scroller
import app.config.ScrollRunnable

class ThumbnailGestureListener(
    val thumbnailView: ThumbnailView
) : GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener,
    ScaleGestureDetector.OnScaleGestureListener,
    View.OnTouchListener {
    val gestureDetector = GestureDetector(thumbnailView.context, this)
    val scaleDetector = ScaleGestureDetector(thumbnailView.context, this)
    var scrolled = false
    var scaling = false
    val scroller = ScrollRunnable(thumbnailView)
    val enabled = true

    init {
        thumbnailView.setOnTouchListener(this)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return true
    }

    /**
     * Force-finishing the Scroller means that any new touch stops a fling that is still running.
     */
    override fun onDown(e: MotionEvent): Boolean {
        (scroller.source as Scroller).forceFinished(true)
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null) return false
        if (scaling) return false
        val vX = velocityX.toInt()
        val vY = velocityY.toInt()
        val scroller = scroller.source as Scroller
        if (!scroller.isFinished) {
            scroller.forceFinished(true)
        }
        this.scroller.offset = 0
        // The fling starts at 0,0 and its horizontal bounds are 0..0, so x stays at 0 and only the
        // vertical velocity moves content; y may range from -Int.MAX_VALUE to Int.MAX_VALUE.
        scroller.fling(
            0,
            0,
            vX,
            vY,
            0,
            0,
            -Int.MAX_VALUE,
            Int.MAX_VALUE
        )
        (this.scroller.view as ThumbnailView).post(this.scroller)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        detector.scaleFactor
        thumbnailView.applyScale(detector.scaleFactor)
        return true
    }

    /**
     * baseScale is copied from scale before any factor is applied, and it is copied again in
     * onScaleEnd once the pinch has finished.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        scaling = true
        thumbnailView.baseScale = thumbnailView.scale
        if (thumbnailView.visibility == View.VISIBLE) {
            thumbnailView.offsetContent(0f, 0f)
        }
        thumbnailView.applyScale(detector.scaleFactor)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // A pinch that ends at minZoomLevel clears the selection to -1 and notifies the dismissal
        // callback, if one is set.
        if (thumbnailView.zoomLevel == thumbnailView.minZoomLevel) {
            thumbnailView.selectedIndex = -1
            thumbnailView.releasableCallback?.onDismissed()
        }
        thumbnailView.dragging = false
        thumbnailView.flinging = false
        thumbnailView.baseScale = thumbnailView.scale
        if (thumbnailView.visibility == View.VISIBLE) {
            thumbnailView.offsetContent(0f, 0f)
            thumbnailView.updateThumbnails()
        }
        scaling = false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (e1 == null) return false
        if (scaling) return false
        this.scrolled = true
        // Only the vertical distance is used. It is negated because GestureDetector reports the
        // distance as the previous position minus the current one.
        thumbnailView.scrollVertically(-distanceY)
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val x = e.x
        val y = e.y
        if (thumbnailView.visibility == View.VISIBLE) {
            // The loop has no break, so every tile whose bounds contain the tap reports
            // onTabUnselected with its index and triggers a dismissal.
            for (tile in thumbnailView.thumbnails) {
                if (tile.getBounds()
                        .contains(x, y)
                ) {
                    thumbnailView.tabSelectionListener
                        ?.onTabUnselected(tile.getIndex())
                    thumbnailView.selectedIndex = -1
                    thumbnailView.releasableCallback?.onDismissed()
                }
            }
        }
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null) return false
        if (event == null) return false
        if (!enabled) return false
        // Every event reaches the scale detector first, even in the middle of a pinch.
        val handled1 = scaleDetector.onTouchEvent(event)
        // While scaling, the gesture detector does not see the event
        if (scaling) return true
        val handled2 = gestureDetector.onTouchEvent(event)
        val handled = handled1 or handled2
        val action = event.actionMasked
        // An up or cancel event ends the gesture, so scrolled is reset for the next touch.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (scrolled) {
                scrolled = false
            }
        }
        return handled
    }
}
