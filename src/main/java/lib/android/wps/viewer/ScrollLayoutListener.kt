/*
 * One-shot global-layout listener. On the first layout pass after registration, it unregisters
 * itself and calls updateTabScroll with the scroll view and both tab layouts.
 */
package lib.android.wps.viewer

import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

class ScrollLayoutListener(val scrollView: HorizontalScrollView,
                           val activity: BaseWPSViewerActivity,
                           val firstLayout:LinearLayout,
                           val secondLayout:LinearLayout
                           ): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 只执行一次
        scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        BaseWPSViewerActivity.updateTabScroll(scrollView, activity, firstLayout, secondLayout)
    }

}
