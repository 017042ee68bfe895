/*
 * Sets progressDialog to null on every dismissal, however the dialog closed, so the next check of
 * that field finds no dialog.
 */
package app.docx.listeners

import android.content.DialogInterface
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity

/** Lets the blank-PDF screen forget its page-size dialog once that closes. */
class ActivityDismissListener(private val activity: PDFBlankCreateActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.progressDialog = null
    }
}
