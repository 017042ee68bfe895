/*
 * Callbacks for each stage of the update prompt: shown, confirmed, dismissed, cancelled, or acted
 * on.
 */
package contract

/** Hears the update prompt: shown, confirmed, closed, cancelled, and its close button. */
interface UpgradeDialogListener {
    fun onShow()

    fun onConfirm()

    fun onDismiss()

    fun onCancel()

    fun onAction()
}
