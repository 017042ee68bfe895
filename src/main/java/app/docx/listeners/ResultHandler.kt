/*
 * Routes three callbacks by mode. Mode 0 resubmits a PDFBlankCreateActivity's pages and style and
 * refreshes its preview. Mode 1 takes a file path for an ImgPreviewActivity. Any other mode hands
 * a click to ImgSelectActivity.onCloseClick and returns its result instead of Unit.
 */
package app.docx.listeners

import android.text.TextUtils
import android.view.View
import app.dispatch.BaseDocumentActivity
import app.support2.FileUtils
import java.io.File
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity
import word.office.docxviewer.document.docx.reader.ui.ImgPreviewActivity
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity

class ResultHandler(
    private val activity: BaseDocumentActivity,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        when (this.mode) {
            0 -> {
                v as Boolean
                val pdfActivity = this.activity as PDFBlankCreateActivity
                pdfActivity.pageAdapter?.submit(pdfActivity.currentPages(), pdfActivity.pageStyle)
                pdfActivity.refreshPreview()
            }
            1 -> {
                val arg0 = v as String?
                if (!TextUtils.isEmpty(arg0)) {
                    // TextUtils.isEmpty is true for null, so the !! cannot throw here. The base
                    // name becomes the file name before the page indicator is updated.
                    val name = FileUtils.getBaseName(File(arg0!!))
                    val previewActivity = this.activity as ImgPreviewActivity
                    previewActivity.fileName = name
                    previewActivity.updatePageIndicator()
                }
            }
            else -> {
                return ImgSelectActivity.onCloseClick(this.activity as ImgSelectActivity, v as View)
            }
        }
        return Unit
    }
}
