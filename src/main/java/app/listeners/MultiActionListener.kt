/*
 * One class serves three callbacks. A color change applies the color to a PDF preview and saves it
 * to ViewerSettings, and a reader view change copies the RectF target into the view's cursor box.
 * Window insets either track the keyboard for a feedback screen (kind 3) or pad a quick-close ad
 * screen's content. onColorChanged and onViewChanged ignore kind, so target must match whichever
 * callback is registered.
 */
package app.listeners

import android.graphics.RectF
import android.view.View
import app.color.OnColorSelectedListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import app.settings2.ViewerSettings
import app.tasks.DispatchRunnable
import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity
import com.google.android.play.core.assetpacks.l0_2
import lib.android.pdfeditor.PDFReaderView
import lib.android.pdfeditor.ReaderAttachCallback
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.text.editor.PDFEditTextToolsView
import word.office.pelrevik.document.docx.reader.ui.a.NativeQuickCloseAdActivity

class MultiActionListener(val target: Any, val kind: Int) : OnColorSelectedListener,
    ReaderAttachCallback, OnApplyWindowInsetsListener {

    override fun onColorChanged(color: Int) {
        val t = target as PDFPreviewActivity
        // Without a reader view nothing is applied or saved.
        t.readerView?.let {
            it.setTextColor(color)
            t.applyTextColor(color)
            t.trackEvent(117, "color")
            t.trackEvent(128, "color")

            (t.textToolsView as? PDFEditTextToolsView)?.setTextColor(color)

            ViewerSettings.getInstance(t).editColor = color
            ViewerSettings.getInstance(t).save(t)
        }
    }

    override fun onViewChanged(view: PDFReaderView) {
        var focusInfo = view.focusInfo ?: return
        val box = target as RectF

        // Clear the selection handles and reuse the cursor box, allocating one only when it is
        // null.
        focusInfo.startSelectTextRectF?.setEmpty()
        focusInfo.endSelectTextRectF?.setEmpty()
        if (focusInfo.cursorBox == null) {
            focusInfo.cursorBox = RectF()
        }
        focusInfo.cursorBox!!.set(box)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            3 -> { // ReaderFeedbackActivity
                val imeVisible = try {
                    // Mask 8 is WindowInsetsCompat.Type.ime(). If the check throws, the insets
                    // pass through untouched.
                    insets.isVisible(8)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return insets
                }
                val t = target as ReaderFeedbackActivity
                try {
                    if (imeVisible) {
                        // imeShown makes the anchor task post once per keyboard appearance rather
                        // than on every inset pass; hiding resets it.
                        if (!t.imeShown) {
                            t.imeShown = true
                            t.anchorView?.let { it.postDelayed(DispatchRunnable(11, t, it), 0) }
                        }
                    } else {
                        t.imeShown = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return insets
            }
            else -> {
                NativeQuickCloseAdActivity.QuickCloseAdState
                // Mask 7 combines status bars, navigation bars and caption bar. Top padding takes
                // the larger of the top inset and l0_2.w(t).
                val systemBarInsets = insets.getInsets(7)
                val t = target as NativeQuickCloseAdActivity
                val systemWindowInsetBottom = l0_2.w(t)
                val contentContainer = t.contentContainer
                if (contentContainer != null) {
                    contentContainer.setPadding(
                        0,
                        Math.max(systemBarInsets.top, systemWindowInsetBottom),
                        0,
                        systemBarInsets.bottom
                    )
                }
                return insets
            }
        }
    }
}
