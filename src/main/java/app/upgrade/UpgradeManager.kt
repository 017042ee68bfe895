/*
 * Decides when the upgrade dialog may be shown, and applies upgrade settings. needsUpgrade reads
 * the show and open counters from AppDatabase and lazily loads the last-shown open count from
 * preferences. applySettings shows a badge and, when the config version changes, resets those
 * counters in both places. enableUpgrade sets the flag that makes needsUpgrade return true while
 * fewer than four shows have happened.
 */
package app.upgrade

import app.ads.AdConfigReset
import app.core.AppDatabase
import app.core.BaseUpgrade
import app.core.DetailAdapter
import app.notify.BadgeNotifier
import app.util.PreferencesManager
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity

open class UpgradeManager : BaseUpgrade() {

    companion object {
        fun needsUpgrade(activity: UpgradeBaseActivity): Boolean {
            // Once showCount reaches 4, this returns false even when the enabled flag is set.
            if (AppDatabase.getInstance(activity).showCount() < 4) {
                if (AppDatabase.getInstance(activity).isUpgradeEnabled()) return true
                val stats = AppDatabase.getInstance(activity)
                // The open count of the last shown dialog is read lazily from the preferences
                if (stats.lastShowOpenCount == null) {
                    // An absent key yields -2, the same value applySettings writes on reset.
                    stats.lastShowOpenCount = PreferencesManager.PROVIDER.getInstance(stats.context).preferences.getInt("pi_lmdsooat", -2)
                }
                val lastShown = stats.lastShowOpenCount ?: -2
                // With showInterval 3 and lastShown -2 the sum is 1, so an openCount of 2 or more
                // returns true. After a reset (interval 100000, lastShown -2) openCount must
                // exceed 99998.
                return (AppDatabase.getInstance(activity).showInterval() + lastShown < AppDatabase.getInstance(activity).openCount())
            }
            return false
        }
    }

    final override fun createDetail(): DetailAdapter = DetailAdapter()

    open fun applySettings(enabled: Boolean, checkA: Boolean, checkB: Boolean) {
        if (enabled) {
            if (settings().isBadgeEnabled()) {
                AdConfigReset.pending = false
                // The notifier is created on first use and reused on later calls.
                if (badgeNotifier == null) {
                    UpgradeConfigHolder.getInstance().upgradeConfig
                    badgeNotifier = BadgeNotifier()
                }
                showBadge(badgeNotifier!!)
            }
            if (settings().isVersionCheckEnabled()) {
                val activity = mainActivity
                // Without a main activity the version step is skipped and no counter changes.
                if (activity != null) {
                    // Missing version info counts as 0, which equals the stored default, so no
                    // reset happens unless a nonzero code was stored before.
                    val cfg = settings().versionInfo?.versionCode ?: 0
                    val db = AppDatabase
                    val prefs = PreferencesManager.PROVIDER
                    // Reset the dialog counters when the config version changes
                    if (cfg != prefs.getInstance(db.getInstance(activity).context).preferences
                            .getInt("pi_lcac", 0)
                    ) {
                        val cfgPref = prefs.getInstance(db.getInstance(activity).context)
                        cfgPref.putInt("pi_lcac", cfg)
                        // showTimes, ignoreTimes and lastShowOpenCount are written both to the
                        // database object and to their preference keys. That way a later lazy read
                        // in needsUpgrade sees the reset value.
                        db.getInstance(activity).setShowInterval(100000)
                        db.getInstance(activity).setOpenCount(0)
                        db.getInstance(activity).showTimes = 0
                        val sp = prefs.getInstance(db.getInstance(activity).context)
                        sp.putInt("pi_mdstt", 0)
                        db.getInstance(activity).ignoreTimes = 0
                        val sp2 = prefs.getInstance(db.getInstance(activity).context)
                        sp2.putInt("pi_mdit", 0)
                        db.getInstance(activity).lastShowOpenCount = -2
                        val sp3 = prefs.getInstance(db.getInstance(activity).context)
                        sp3.putInt("pi_lmdsooat", -2)
                        // With the flag cleared, needsUpgrade falls back to the interval test
                        // until enableUpgrade runs again.
                        db.getInstance(activity).setUpgradeEnabled(false)
                    }
                }
            }
        }
    }

    open fun enableUpgrade() {
        val activity = mainActivity
        // Without a main activity the flag is left unchanged.
        if (activity != null) {
            AppDatabase.getInstance(activity).setUpgradeEnabled(true)
        }
    }
}
