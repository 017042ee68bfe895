/*
 * Holds mutable touch, scale, drag and visibility state for one viewer scroll handle, plus a
 * main-looper handler and two tasks constructed with this state object.
 */
package app.scrollview

import android.os.Handler
import android.os.Looper
import app.docx.ui.DispatchTask
import app.docx.ui.SwitchTask
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter

class ScrollState(
    val viewerHandle: WPSViewerScrollHandleInter,
) {
    var touchX: Float = 0f
    var touchY: Float = 0f
    var scaleX: Float = 0f
    var scaleY: Float = 0f
    var dragging = false
    var hidden: Boolean = false
    val mainHandler = Handler(Looper.getMainLooper())
    val hideTask = SwitchTask(this, 3)
    val updateTask = DispatchTask(this, 2)
}
