package app.action

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Key listener that keeps a non-cancelable loading dialog open.
 */
class BackKeyListener(
    private val owner: LoadingDialogFragment
) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is swallowed so the loading dialog stays open.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the back key as handled; other keys go on to default handling.
            true
        } else {
            false
        }
    }
}
