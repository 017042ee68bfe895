/*
 * Mode 0 takes a new file name from the rename dialog, sets the renamed flag only when the name
 * differs, and shows the name. Any other mode resubmits the current pages and style to the adapter
 * and refreshes the preview.
 */
package app.docx.listeners

import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity

class NameChangeHandler(
    private val activity: PDFBlankCreateActivity,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        when (this.mode) {
            0 -> {
                val newName = v as String
                if (newName != this.activity.fileName) {
                    this.activity.nameChanged = true
                }
                // The name is stored and shown even when unchanged. nameChanged is never reset
                // here, so once set it stays set.
                this.activity.fileName = newName
                this.activity.binding.tvFileName.text = newName
            }
            else -> {
                v as Boolean
                this.activity.pageAdapter?.submit(this.activity.currentPages(), this.activity.pageStyle)
                this.activity.refreshPreview()
            }
        }
        return Unit
    }
}
