package dialogs

import android.view.KeyEvent
import android.widget.TextView

/** The keyboard's Done action in the name field submits the name. */
class AppSettingPermissionIntroducer(private val dialog: NameInputDialog) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // 6 is EditorInfo.IME_ACTION_DONE; other actions keep their default handling.
        if (actionId != 6) return false
        dialog.submit()
        return true
    }
}
