package app.dialog

import android.content.Context
import app.ui.dialog.BaseDialog
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.R

class NonCancelableDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutId(): Int = R.layout.dialog_loading

    init {
        StringDecoder.decode("", "")
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
