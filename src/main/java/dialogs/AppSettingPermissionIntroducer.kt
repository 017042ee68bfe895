/*
 * Listens for editor actions on a text field and turns the keyboard's Done action into a call to
 * the dialog's submit.
 */
package dialogs

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** The keyboard's Done action in the name field submits the name. */
class AppSettingPermissionIntroducer(private val dialog: NameInputDialog) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions keep their default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        dialog.submit()
        // Returning true marks the action as consumed, so the default Done handling does not run
        // as well.
        return true
    }
}
