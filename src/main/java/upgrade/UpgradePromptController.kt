package upgrade

import androidx.fragment.app.FragmentActivity
import app.notify.UpgradeDialog
import app.update.data.UpdateInfo
import install.Installer

/** Opens the update prompt for an update on a screen. */
class UpgradePromptController(private val info: UpdateInfo) {
    fun show(activity: FragmentActivity, listener: UpgradeListener) {
        UpgradeDialog(activity, Installer(), info, 0, listener, null, null).show()
    }
}
