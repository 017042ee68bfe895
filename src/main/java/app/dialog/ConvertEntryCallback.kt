/*
 * Turns each title, message and action it is invoked with into a new ActionPromptDialog on the
 * sheet's activity.
 */
package app.dialog

/** A PDF-to-Word step that can't go on (no network, no space): its title and message show in a prompt. */
class ConvertEntryCallback(private val dialog: FileInfoDialog) : (String, String, () -> Unit) -> Unit {
    override fun invoke(title: String, message: String, action: () -> Unit) {
        ActionPromptDialog(dialog.activity, title, message, action).show()
    }
}
