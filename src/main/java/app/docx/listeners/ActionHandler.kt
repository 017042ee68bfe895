/*
 * Runs one of two callbacks, picked by the mode fixed at construction. Mode 0 treats the activity
 * as a PDFBlankCreateActivity, resubmits its current pages and style to the page adapter, then
 * refreshes the preview. Any other mode treats it as an ImgSelectActivity, prepares the launch and
 * logs an event.
 */
package app.docx.listeners

import android.view.View
import app.dispatch.BaseDocumentActivity
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity

class ActionHandler(
    private val activity: BaseDocumentActivity,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        when (this.mode) {
            0 -> {
                v as Boolean
                val pdfActivity = this.activity as PDFBlankCreateActivity
                // A null adapter skips the resubmit, but the preview is still refreshed.
                pdfActivity.pageAdapter?.submit(pdfActivity.currentPages(), pdfActivity.pageStyle)
                pdfActivity.refreshPreview()
            }
            else -> {
                v as View
                val selectActivity = this.activity as ImgSelectActivity
                selectActivity.prepareLaunch()
                val source = StringDecoder.decode("OmEtYixt", "XtPoc0RK")
                ImgSelectActivity.logEvent(selectActivity, source)
            }
        }
        return Unit
    }
}
