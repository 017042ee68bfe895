/*
 * When run, passes its state to the action sheet's icon, sending null as 0.
 */
package app.dialog

/** Shows a new PDF-to-Word download state on the action sheet, on the main thread. */
class ScrollChangeListener(private val dialog: DocxActionDialog, private val state: Int?) : Runnable {
    override fun run() {
        dialog.setIconState(state ?: 0)
    }
}
