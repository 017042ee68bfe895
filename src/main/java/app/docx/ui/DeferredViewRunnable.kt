/*
 * Runs one deferred UI action chosen by actionId and casts target to the type that action needs,
 * so each id must be paired with a target of the matching type or run throws ClassCastException.
 * Ids 0 to 10 each have their own branch, and any other id falls through to the edit menu's color
 * picker. The class holds nothing but the two constructor values, and each branch acts only on its
 * own target.
 */
package app.docx.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.activity.l_2
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import app.listeners.AnimationListener
import com.inmobi.media.c_2
import com.inmobi.media.f0_2
import app.util.setFullscreen
import app.functions.NullaryFunction
import lib.android.pdfeditor.scroll.ZjScrollHandle
import lifecycle.ProcessLifecycleState
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.pdfeditor.viewer.widget.FloatView
import lib.android.wps.viewer.BaseWPSViewerActivity
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter
import lib.android.pdfeditor.viewer.widget.FakeLoadingProgressBar
import lib.android.wps.viewer.widget.WpsBottomEditMenuView
import strings.StringDecoder

class DeferredViewRunnable(val target: Any, val actionId: Int) : Runnable {
    override fun run() {
        when (actionId) {
            0 -> {
                val fragment = target as DocxFavoriteFragment
                fragment.adapter?.notifyDataSetChanged()
            }
            1 -> {
                val scrollHandle = target as ZjScrollHandle
                scrollHandle.refresh()
            }
            2 -> {
                val activity = target as PDFPreviewActivity
                try {
                    // Any exception from switching to fullscreen is printed and swallowed, so a
                    // failure leaves the bars as they were and does not crash the task.
                    setFullscreen(activity, true, activity.getSystemBarStyle())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            3 -> {
                f0_2.a((target as c_2) as NullaryFunction<*>)
            }
            4 -> {
                val view = target as FloatView
                if (view.hidden) {
                    view.hidden = false
                }
                // Slides the view in from its start edge (mirrored for RTL) while fading it in
                val halfWidth = view.width / 2.0f
                val layoutParams = view.layoutParams
                // startX is half the view's width plus its start margin, as a negative offset.
                // With width 100 and marginStart 16 it is -66, and a view without margin params
                // counts the margin as 0.
                var startX = -(halfWidth + (if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.marginStart else 0))
                if (StringDecoder.isRtl(view.context)) {
                    val halfWidthRtl = view.width / 2.0f
                    val layoutParamsRtl = view.layoutParams
                    // Under RTL the same distance is used with a positive sign, so the view starts
                    // on the other side, at +66 for the numbers above.
                    startX = halfWidthRtl + (if (layoutParamsRtl is ViewGroup.MarginLayoutParams) layoutParamsRtl.marginStart else 0)
                }
                val translateAnimator = ObjectAnimator.ofFloat(view, "translationX", startX, 0.0f)
                val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1.0f)
                val set = AnimatorSet()
                set.setDuration(200L)
                set.interpolator = AccelerateInterpolator()
                set.playTogether(translateAnimator, alphaAnimator)
                set.addListener(AnimationListener(view, 4))
                set.start()
            }
            5 -> {
                l_2.h(target as l_2)
            }
            6 -> {
                val owner = target as ProcessLifecycleState
                val resumedCounter = owner.resumedCounter
                val registry = owner.registry
                // When resumedCounter is 0, pauseSent is set before ON_PAUSE is dispatched, so the
                // check below already sees it in this same run.
                if (resumedCounter == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP goes out only when startedCounter is 0 and a pause has been recorded, so
                // stop is never dispatched ahead of pause. When both counters are 0, both events
                // fire in one run.
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            7 -> {
                val pageView = (target as WPSViewerScrollHandleInter).pageView
                // A null pageView skips all of this. Otherwise the view is hidden, its indicator
                // animation is cleared and pendingAction is dropped.
                if (pageView != null) {
                    pageView.visibility = View.GONE
                }
                if (pageView != null) {
                    val indicatorView = pageView.indicatorView
                    if (indicatorView != null) {
                        indicatorView.clearAnimation()
                    }
                    pageView.pendingAction = null
                }
            }
            8 -> {
                val activity = target as BaseWPSViewerActivity
                val dialog = activity.viewerDialog
                // The dialog is left alone while the activity is destroyed or finishing, so
                // dismiss never touches a window that is being torn down. A missing or hidden
                // dialog is left alone too.
                if (dialog != null && dialog.isShowing && !activity.isDestroyed && !activity.isFinishing) {
                    dialog.dismiss()
                }
            }
            9 -> {
                val toolbar = target as Toolbar
                toolbar.collapseActionView()
            }
            10 -> {
                val progressBar = target as FakeLoadingProgressBar
                progressBar.updateProgress()
            }
            else -> {
                // Every id outside 0 to 10 lands here, so its target must be a
                // WpsBottomEditMenuView.
                val menuView = target as WpsBottomEditMenuView
                menuView.delegate.onColorPickerClick()
            }
        }
    }

}
