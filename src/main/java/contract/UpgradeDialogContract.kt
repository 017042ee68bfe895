/*
 * Lets the update prompt report its mode, the plan it shows and the current language.
 */
package contract

/** What the update prompt tells about itself: the prompt's mode, the plan it shows and the language. */
interface UpgradeDialogContract {
    fun getMode(): Int

    fun getChoice(): String

    fun currentLanguage(): String
}
