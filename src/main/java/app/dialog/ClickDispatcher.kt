package app.dialog

import app.functions.UnaryFunction
import app.ui2.ProgressDialog
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity

class ClickDispatcher(val target: Any, val action: Int) : UnaryFunction<Any?, Any?> {

    override fun invoke(view: Any?): Any? {
        when (action) {
            0 -> {
                val dialog = target as MessageDialog2
                dialog.cancel()
                dialog.callback.invoke()
            }

            1 -> {
                val dialog = target as ProgressDialog
                dialog.sheetCallback?.invoke()
                dialog.dismiss()
            }

            else -> {
                val cropActivity = target as ImgSelectActivity
                cropActivity.toggleFolderPanel()
            }
        }
        
        return Unit
        
    }
}
