/*
 * Turns the result of an update check into one applyResult call on the owner. Badge mode reports
 * true at once. Version-check mode reports whether a file named after the version code exists.
 * Otherwise it reports false.
 */
package app.upgrade

import android.app.Activity
import app.callback.ResultCallback
import app.update.data.assertS3FileExist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity

class UpgradeCallback(
    private val owner: UpgradeBaseActivity.Owner,
    private val scope: CoroutineScope,
    private val activity: Activity,
) : ResultCallback {
    override fun onResult(result: Boolean) {
        // Badge mode wins when both flags are set, because this branch returns before the version
        // check.
        if (owner.settings().isBadgeEnabled()) {
            owner.applyResult(true)
            return
        }
        if (owner.settings().isVersionCheckEnabled()) {
            scope.launch {
                // Missing version info gives code 0, so the existence lookup uses the name "0".
                val info = owner.settings().versionInfo?.versionCode ?: 0
                // The existence check runs on the IO dispatcher, and applyResult then runs back in
                // the scope's own context.
                val exists = withContext(Dispatchers.IO) {
                    assertS3FileExist(activity, info.toString())
                }
                owner.applyResult(exists)
            }
            return
        }
        owner.applyResult(false)
    }
}
