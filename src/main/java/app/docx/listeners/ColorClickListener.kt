/*
 * Handles a tap on one page-color circle, but only when the activity is not busy and the color
 * differs from the current choice. It records the new color and marks only the matching circle as
 * selected. It then passes the color value to the page adapter, which redraws all pages only when
 * its own color actually changes.
 */
package app.docx.listeners

import android.view.View
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity
import word.office.pelrevik.document.docx.reader.feature.createpdf.data.PageRGBColor
import word.office.pelrevik.document.docx.reader.feature.createpdf.widget.PdfColorCircleView

class ColorClickListener(
    private val activity: PDFBlankCreateActivity,
    private val color: PageRGBColor,
    private val colorViews: List<Pair<PdfColorCircleView, PageRGBColor>>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!this.activity.isBusy()) {
            if (this.activity.selectedColor != this.color) {
                this.activity.selectedColor = this.color
                for ((view, viewColor) in this.colorViews) {
                    // Every circle is updated, so the one selected before is cleared in the same
                    // pass.
                    view.isSelected = viewColor == this.color
                }
                val adapter = this.activity.pageAdapter
                if (adapter != null) {
                    val colorValue = this.color.color
                    if (adapter.pageColor != colorValue) {
                        adapter.pageColor = colorValue
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
