/*
 * Mutable holder of one Pair whose two parts are typed Any?, so readers must cast them. It starts
 * as Pair(false, false).
 */
package appconfig

/**
 * The update prompt's remote settings. upgradeOpenSetting: first opens the prompt on the home
 * screen, second the check from the side menu; both off while no remote value has come.
 */
class UpgradeConfig {
    var upgradeOpenSetting: Pair<Any?, Any?> = Pair(false, false)
}
