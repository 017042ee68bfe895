/*
 * Starts an upgrade check only when the remote config's upgrade setting is true. The result goes
 * to an UpgradeCallback that uses this checker as its owner.
 */
package app.upgrade

import android.app.Activity
import app.core.BaseUpgrade
import app.core.DetailAdapter
import kotlinx.coroutines.CoroutineScope
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity

open class SideUpgradeChecker(val config: DetailAdapter) : BaseUpgrade() {

    final override fun createDetail(): DetailAdapter = config

    fun checkUpgrade(activity: Activity, scope: CoroutineScope) {
        val remoteConfig = UpgradeConfigHolder.getInstance().upgradeConfig
        val hasUpdate = remoteConfig.upgradeOpenSetting.second as Boolean
        // When the setting's second value is false, no check starts and the owner never receives a
        // result.
        if (!hasUpdate) return
        settings().checkUpdate(activity, UpgradeCallback(this as UpgradeBaseActivity.Owner, scope, activity))
    }
}
