/*
 * Records prompt events in two places: counters on the database object and the same numbers in
 * preferences under fixed keys. Showing bumps the show count and stamps the current open count;
 * cancelling bumps the ignore count; the other events change nothing.
 */
package upgrade

import app.core.AppDatabase
import app.util.PreferencesManager
import contract.UpgradeDialogListener
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity

/** Hears the update prompt, and counts its showings and dismissals where the update check reads them. */
class UpgradeListener(@JvmField val delegate: UpgradeBaseActivity.UpgradeDelegate) : UpgradeDialogListener {
    override fun onShow() {
        val db = AppDatabase.getInstance(delegate.context)
        val prefs = PreferencesManager.PROVIDER.getInstance(delegate.context)
        db.showTimes += 1
        // The preference takes the value after the increment, so both stores hold the same show
        // count.
        prefs.putInt("pi_mdstt", db.showTimes)
        db.lastShowOpenCount = db.openCount()
        prefs.putInt("pi_lmdsooat", db.openCount())
    }

    override fun onCancel() {
        val db = AppDatabase.getInstance(delegate.context)
        db.ignoreTimes += 1
        PreferencesManager.PROVIDER.getInstance(delegate.context).putInt("pi_mdit", db.ignoreTimes)
    }

    override fun onConfirm() {}

    override fun onDismiss() {}

    override fun onAction() {}
}
