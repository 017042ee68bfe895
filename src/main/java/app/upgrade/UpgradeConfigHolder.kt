/*
 * Eagerly created singleton: every caller of getInstance shares one UpgradeConfig, so a change to
 * it is seen app-wide.
 */
package app.upgrade

import appconfig.UpgradeConfig

/** Holds the update prompt's remote settings, one for the app. */
class UpgradeConfigHolder private constructor() {
    val upgradeConfig = UpgradeConfig()

    companion object {
        private val instance = UpgradeConfigHolder()

        @JvmStatic
        fun getInstance(): UpgradeConfigHolder = instance
    }
}
