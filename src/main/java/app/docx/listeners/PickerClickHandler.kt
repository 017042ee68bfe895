/*
 * Mode 0 passes a picked page count to the activity. Any other mode, on a click when the activity
 * is not busy, opens the rename dialog filled in with the current file name.
 */
package app.docx.listeners

import android.view.View
import lib.android.wps.viewer.adapter.FontDispatchFunction
import dialogs.NameInputDialog
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity

class PickerClickHandler(
    private val activity: PDFBlankCreateActivity,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        when (this.mode) {
            0 -> {
                this.activity.updatePageCount(v as Int)
            }
            else -> {
                v as View
                if (!this.activity.isBusy()) {
                    // Rename dialog; the entered name comes back through NameChangeHandler
                    val dialog = NameInputDialog(
                        this.activity,
                        this.activity.fileName,
                        FontDispatchFunction(1),
                        NameChangeHandler(this.activity, 0)
                    )
                    dialog.setOnDismissListener(DialogDismissListener(this.activity))
                    dialog.show()
                    // Storing the dialog lets the activity reach it after this handler returns.
                    // Each later click creates a new dialog and replaces the stored reference.
                    this.activity.renameDialog = dialog
                }
            }
        }
        return Unit
    }
}
