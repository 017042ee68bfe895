/*
 * Attaches a content view and the handle's center view to the scroll handle. When the content is a
 * page list, it wires the list, the scroll handle and a cursor handle view together, pushes the
 * edit mode flag to both list and scroll handle, and removes the placeholder view.
 */
package app.scrollview

import android.view.View
import android.widget.RelativeLayout
import com.google.android.spw.system.beans.pagelist.APageListView
import listeners.SwitchListener
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter
import lib.android.wps.viewer.widget.CursorHandleView

class ScrollSetupTask(
    val handle: WPSViewerScrollHandleInter,
    val view: View,
    val editMode: Boolean,
) : Runnable {

    override fun run() {
        val i = WPSViewerScrollHandleInter.DEFAULT_STATE
        // The content view fills the handle, while the center view below is added with
        // wrap-content size.
        val p0 = RelativeLayout.LayoutParams(-1, -1)
        handle.addView(view, p0)
        val p1 = RelativeLayout.LayoutParams(-2, -2)
        p1.addRule(13, -1)
        // The center view is hidden before it is added, so it starts out invisible.
        handle.centerView?.apply {
            visibility = View.GONE
        }
        handle.addView(handle.centerView, p1)

        if (view is APageListView) {
            handle.pageListView = view
            handle.pageListView?.setEditModel(editMode)

            handle.pageListView?.setOnItemClickListener(ItemClickListener(handle))
            handle.scrollHandle?.apply {
                setEditModel(editMode)
                setupLayout(handle)
                setListView((handle.pageListView))
            }
            handle.pageListView?.setScrollHandleListener(handle)

            // The null check keeps a repeated run from creating and adding a second cursor handle
            // view.
            if (handle.cursorHandleView == null) {
                val cursorHandle = CursorHandleView(handle.context)
                handle.cursorHandleView = cursorHandle
                cursorHandle.setListView(handle.pageListView)
                cursorHandle.setCursorHandleListener(SwitchListener(handle, 4))

                val p2 = RelativeLayout.LayoutParams(-1, -1)
                handle.addView(handle.cursorHandleView, p2)
            }
            handle.removeView(handle.placeholderView)
        }
    }
}
