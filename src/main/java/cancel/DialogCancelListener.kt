/*
 * One cancel listener class serves two dialogs, chosen by kind, and casts its target to the class
 * that this kind expects.
 */
package cancel

import android.content.DialogInterface
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity
import word.office.pelrevik.document.docx.reader.util.defaultReader.DefaultReaderDialog

/**
 * On cancel of the default-reader dialog (kind 0), its callback hears that the user declined; on
 * cancel of the office viewer's message dialog (kind 1), the viewer lets the dialog go.
 */
class DialogCancelListener(private val target: Any, private val kind: Int) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface) {
        when (kind) {
            // For kind 0 the target must be a DefaultReaderDialog, or the cast fails; when the
            // dialog has no callback, nothing happens.
            0 -> (target as DefaultReaderDialog).let { it.callback?.onResult(false, it) }
            // Clearing the field tells the viewer it holds no message dialog; a kind other than 0
            // or 1 does nothing.
            1 -> (target as WPSViewerActivity).messageDialog = null
        }
    }
}
