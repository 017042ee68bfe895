/*
 * Turns a tap on a page list item into a scroll to that page. Taps are ignored without a list or a
 * PageItem, and the located vertical offset is first rescaled by the ratio of minimum scale to
 * temporary scale.
 */
package app.scrollview

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter

class ItemClickListener(val handle: WPSViewerScrollHandleInter): OnItemClickListener {

    override fun onItemClick(
        adapterView: AdapterView<*>?,
        view: View?,
        i: Int,
        j: Long
    ) {
        val listView = handle.pageListView ?: return
        val p = listView.adapter.getItem(i) as? PageItem ?: return
        handle.requestFocus()
        val pagePosition = PagePosition(i, p, listView)
        pagePosition.locate()
        val fMinScale = listView.getFMinScale()
        // Example: offset 400 at temporary scale 2 and minimum scale 0.5 becomes 100.
        pagePosition.offsetY *= fMinScale / listView.tempScale
        listView.tempScale = fMinScale
        handle.scrollToPage(pagePosition)

    }

}
