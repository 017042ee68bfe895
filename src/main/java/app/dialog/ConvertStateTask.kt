/*
 * When run, passes its state to the sheet, sending a null state as 0.
 */
package app.dialog

/** Shows a new PDF-to-Word download state on the file info sheet. */
class ConvertStateTask(private val dialog: FileInfoDialog, private val state: Int?) : Runnable {
    override fun run() {
        dialog.updateConvertState(state ?: 0)
    }
}
