/*
 * A dialog key listener that consumes every back-key event and dismisses through the activity only
 * on key release, so the down and up halves never both act.
 */
package word.office.pelrevik.document.docx.reader.ui.viewer.wps

import android.content.DialogInterface
import android.view.KeyEvent

/** The back key closes the subscription result dialog over the office viewer. */
class RescanTask(private val activity: WpsRewardActivity) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Any other key returns false, so the dialog handles it as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event?.action == KeyEvent.ACTION_UP) activity.dismissDialog()
        return true
    }
}
