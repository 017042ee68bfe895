/*
 * A blocking loading dialog that shows a wait message and keeps its cancel button hidden until
 * bindAction shows it and wires it to a delete action. bindAction only works after initViews has
 * set cancelButton; before that the field is null and the call does nothing.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.settings.ActionClickListener
import app.ui.dialog.BaseDialog
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity.DeleteRequest.PdfDeleteAction

class LoadingDialog(context: Context) : BaseDialog(context) {

    var cancelButton: ImageView? = null
    override fun getLayoutId(): Int = R.layout.dialog_loading_layout

    override fun initViews() {
        // Outside taps and back presses cannot close it, so only code or the bound cancel button
        // can dismiss it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        cancelButton = findViewById<ImageView?>(R.id.cancel_button)
        if (cancelButton != null) {
            cancelButton!!.visibility = View.GONE
        }
        val textView = findViewById<TextView?>(R.id.progress_title)
        if (textView != null) {
            textView.text = context.getString(R.string.loading_wait)
        }
    }

    fun bindAction(pdfViewerActivity: PdfDeleteAction) {
        if (cancelButton != null) {
            // The button was hidden in initViews, so binding an action is the only way it shows.
            cancelButton!!.visibility = View.VISIBLE
        }
        if (cancelButton != null) {
            cancelButton!!.setOnClickListener(ActionClickListener(1, pdfViewerActivity, this))
        }
    }
}
