/*
 * Decides whether to open an update prompt and opens it. handleResult opens it only when an update
 * exists, the home-screen switch allows it and a screen is given; statusOf turns a finishing or
 * destroyed activity into null, so its result can be passed straight in as the screen.
 */
package upgrade

import androidx.fragment.app.FragmentActivity
import app.notify.UpgradeDialog
import app.update.data.UpdateInfo
import app.upgrade.UpgradeConfigHolder
import install.Installer
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity

/** Opens the update prompt for an update on a screen. */
class UpgradePromptController(private val info: UpdateInfo) {
    /** Mode 1 is the prompt whose confirm installs (mode 0 only previews: its confirm counts as dismissed). */
    fun show(activity: FragmentActivity, listener: UpgradeListener) {
        // Each call builds a new prompt and a new Installer, and reads the shared upgrade config
        // at that moment.
        UpgradeDialog(activity, Installer(), info, 1, listener, null, UpgradeConfigHolder.getInstance().upgradeConfig).show()
    }

    /** The answer of an update check: the prompt opens when there is an update, the remote setting opens it on the
     *  home screen, and the screen still stands (statusOf). */
    fun handleResult(hasUpdate: Boolean, openOnHome: Boolean, screen: FragmentActivity?) {
        if (hasUpdate && openOnHome && screen != null) {
            // The listener wraps the screen and this update's info in a delegate, whose context
            // the listener uses for its counters.
            show(screen, UpgradeListener(UpgradeBaseActivity.UpgradeDelegate(screen, info)))
        }
    }

    companion object {
        /** The screen while it stands, as the home screen's prompt case checks it; null once it is finishing or gone. */
        @JvmStatic
        fun statusOf(activity: FragmentActivity): FragmentActivity? = activity.takeUnless { it.isFinishing || it.isDestroyed }
    }
}
