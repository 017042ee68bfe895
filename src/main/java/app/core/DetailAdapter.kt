/*
 * Holds the update-notice switches and the newest known version, and compares that version with
 * the installed one.
 */
package app.core

import android.app.Activity
import android.os.Build
import app.callback.ResultCallback

/**
 * How the update is told: by a mark on the menu (badge) or by checking for the newest version's
 * file; versionInfo is the newest version published, null while none is known.
 */
open class DetailAdapter {
    class VersionInfo(val versionCode: Int)

    var badgeEnabled = false
    var versionCheckEnabled = false
    var versionInfo: VersionInfo? = null

    fun isBadgeEnabled(): Boolean = badgeEnabled

    fun isVersionCheckEnabled(): Boolean = versionCheckEnabled

    /** Answers whether the newest version is above the installed one. */
    fun checkUpdate(activity: Activity, callback: ResultCallback) {
        val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
        // From API 28 the long version code is read; before that, the older int field is read.
        // With versionInfo 42 and installed 41 the answer is true. With 42, or with no versionInfo
        // (counted as 0), it is false.
        val installed = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        callback.onResult((versionInfo?.versionCode ?: 0) > installed)
    }
}
