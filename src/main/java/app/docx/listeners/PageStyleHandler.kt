/*
 * Mode 0 applies a chosen PageStyle when the activity is not busy. It saves the style, updates the
 * adapter and redraws its items only if the adapter's style differs, then refreshes the preview.
 * Any other mode closes the activity on a click, again only when it is not busy.
 */
package app.docx.listeners

import android.view.View
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity
import word.office.pelrevik.document.docx.reader.feature.createpdf.data.PageStyle

class PageStyleHandler(
    private val activity: PDFBlankCreateActivity,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        when (this.mode) {
            0 -> {
                val style = v as PageStyle
                if (!this.activity.isBusy()) {
                    this.activity.pageStyle = style
                    val adapter = this.activity.pageAdapter
                    // A null adapter skips the redraw, but the style is still saved on the
                    // activity.
                    if (adapter != null && adapter.pageStyle != style) {
                        adapter.pageStyle = style
                        adapter.notifyDataSetChanged()
                    }
                    this.activity.refreshPreview()
                }
            }
            else -> {
                v as View
                if (!this.activity.isBusy()) {
                    this.activity.finish()
                }
            }
        }
        return Unit
    }
}
