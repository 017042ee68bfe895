package common

/** The update prompt's state in this process. */
object UpgradeFlags {
    /** Set once the user has confirmed the update prompt. */
    @JvmField
    var upgradeClicked: Boolean = false
}
