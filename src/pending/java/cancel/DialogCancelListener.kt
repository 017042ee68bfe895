package cancel

import android.content.DialogInterface
import word.office.pelrevik.document.docx.reader.util.defaultReader.DefaultReaderDialog

/** On cancel of the default-reader dialog (kind 0), its callback hears that the user declined. */
class DialogCancelListener(private val dialog: DefaultReaderDialog, private val kind: Int) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface) {
        if (kind == 0) dialog.callback?.onResult(false, dialog)
    }
}
