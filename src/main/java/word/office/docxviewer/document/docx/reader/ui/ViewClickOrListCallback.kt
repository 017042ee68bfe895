package word.office.docxviewer.document.docx.reader.ui

import android.view.View
import app.dispatch.BaseDocumentActivity
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity

class ViewClickOrListCallback(private val target: BaseDocumentActivity, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(a: Any?): Any? {
        when(kind) {
            0 -> {
                a as View
                target as ImgPreviewActivity
                target.finish()
                return Unit
            }
            else -> {
                val list = a as ArrayList<*>?
                val size = list?.size ?: 0
                target as ImgSelectActivity
                val previewView = target.binding.tvPreview
                val doneView = target.binding.btnDone
                if (size == 0) {
                    previewView.alpha = 0.6f
                    doneView.alpha = 0.3f
                } else {
                    previewView.alpha = 1.0f
                    doneView.alpha = 1.0f
                }
                if (target.hasHintText.value) return Unit

                val hintText = if (size == 0) {
                    target.getString(2131952012)
                } else {
                    target.getString(2131952011, size.toString())
                }
                target.setHintText(hintText, size > 0)
            }
        }
        return Unit
    }
}
