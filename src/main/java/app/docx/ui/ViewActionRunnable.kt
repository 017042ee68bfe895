/*
 * Runs one deferred UI action chosen by actionId against a target whose type that id fixes. Ids 0
 * to 12 each have a branch, and any other id treats target as MainActivity. A mismatched target
 * throws ClassCastException when run. Most branches forward to a single method of the target; only
 * the navigation toggle sizing and the title swap work out their own values.
 */
package app.docx.ui

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.inmobi.media.E6_2
import com.inmobi.media.M2_2
import com.inmobi.media.x1_2
import java.util.Locale
import lib.android.pdfeditor.PageView
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.pdfeditor.viewer.widget.FakeLoadingProgressBar
import lib.android.wps.viewer.BaseViewerActivity
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter
import lib.android.wps.viewer.widget.CursorHandleView
import lib.android.pdfeditor.viewer.widget.FloatView
import lib.android.wps.viewer.widget.WpsBottomEditMenuView
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.docxviewer.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ui.w.bubblenavigation.BubbleToggleView

class ViewActionRunnable(val target: Any, val actionId: Int) : Runnable {
    override fun run() {
        when (actionId) {
            0 -> {
                val fragment = target as DocxFileListFragment
                fragment.adapter?.notifyDataSetChanged()
            }
            1 -> {
                val activity = target as PDFPreviewActivity
                activity.applyPendingUpdate()
            }
            2 -> {
                E6_2.a(target as E6_2)
            }
            3 -> {
                M2_2.a(target as ArrayList<*>)
            }
            4 -> {
                x1_2.a(target as x1_2)
            }
            5 -> {
                val view = target as BubbleToggleView
                val layoutParams = view.layoutParams
                // Widens the toggle to fit title, icon and padding; edge items hug their side when wider than the parent
                if (layoutParams is FrameLayout.LayoutParams) {
                    val titleWidth = view.titleWidth
                    val item = view.toggleItem
                    // Example: titleWidth 80, internalPadding 12, iconSize 24 and titlePadding 8
                    // give 80 + 24 + 24 + 8 = 136, truncated to Int. internalPadding is counted
                    // twice.
                    layoutParams.width =
                        (titleWidth + item.internalPadding * 2 + item.iconSize + item.titlePadding).toInt()
                    // For the two listed ids, gravity changes only when the toggle is wider than
                    // its parent and otherwise keeps its old value. Every other id is centered
                    // unconditionally.
                    if (view.id == 2131427555) {
                        if (layoutParams.width > (view.parent as View).width) {
                            layoutParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        }
                    } else if (view.id == 2131427554) {
                        if (layoutParams.width > (view.parent as View).width) {
                            layoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        }
                    } else {
                        layoutParams.gravity = Gravity.CENTER
                    }
                }
                // Assigning the params back makes the new width and gravity take effect, because
                // setLayoutParams requests a new layout. This runs even when the params are not
                // FrameLayout ones.
                view.layoutParams = layoutParams
            }
            6 -> {
                val progressBar = target as FakeLoadingProgressBar
                progressBar.updateProgress()
            }
            7 -> {
                val scrollHandle = target as WPSViewerScrollHandleInter
                scrollHandle.hideAllowed = true
            }
            8 -> {
                val pageView = target as PageView
                pageView.refresh(true, false)
            }
            9 -> {
                val activity = target as BaseViewerActivity
                // The toolbar is hidden only while isAlive returns true, so a run after teardown
                // does nothing.
                if (activity.isAlive()) {
                    activity.setToolbarVisible(false)
                }
            }
            10 -> {
                val handleView = target as CursorHandleView
                val listener = handleView.cursorListener
                // Without a registered cursorListener, the current edit cursor location is not
                // reported anywhere.
                if (listener != null) {
                    listener.onCursorLocationChanged(handleView.editCursorLocation)
                }
            }
            11 -> {
                val floatView = target as FloatView
                floatView.refresh()
            }
            12 -> {
                val menuView = target as WpsBottomEditMenuView
                menuView.delegate.exitEditing()
            }
            else -> {
                val activity = target as MainActivity
                if (activity.isAlive()) {
                    val titleView = activity.path
                    val oldText = activity.resources.getString(R.string.a3c)
                    val newText = StringDecoder.decode("IWE1ZTdzV2g9dAotcGIsczNpI20Cbg1lbg==", "AdnFwG5I")
                    val languages = arrayOf(StringDecoder.decode("AWU=", "v7ezhaDG"))
                    val language = Locale.getDefault().language
                    // Replaces the text for the matching locale when the original wraps onto two lines
                    if (languages[0].equals(language, ignoreCase = true)) {
                        if (titleView.text?.toString() == oldText) {
                            // layout is null before the TextView's first layout pass, and then
                            // nothing is replaced. Only a title still equal to the resource text
                            // that wraps onto exactly 2 lines is swapped; 1 or 3 lines keep it.
                            val layout = titleView.layout
                            if (layout != null && layout.lineCount == 2) {
                                titleView.text = newText
                            }
                        }
                    }
                }
            }
        }
    }

}
