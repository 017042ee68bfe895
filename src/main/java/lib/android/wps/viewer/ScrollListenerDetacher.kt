/*
 * When the view leaves its window, removes a scroll-changed listener from the scroll view's tree
 * observer and then unregisters itself, so this happens once. Attaching does nothing.
 */
package lib.android.wps.viewer

import android.view.View
import android.widget.HorizontalScrollView

// 视图脱离窗口时移除滚动监听
class ScrollListenerDetacher(val scrollView: HorizontalScrollView,
                             val scrollListener: ScrollChangeListener):
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(view: View) {
        // ViewTreeObserver throws IllegalStateException once it is no longer alive. Catching it
        // here still lets the self-removal below run.
        try {
            scrollView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        scrollView.removeOnAttachStateChangeListener(this)
    }
}
