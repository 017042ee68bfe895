package app.dialog

/** The PDF-to-Word engine's install failed: the sheet stays active to show the failed state. */
class ConvertUiCallback(private val dialog: FileInfoDialog, private val kind: Int) : () -> Unit {
    override fun invoke() {
        dialog.isActive = true
    }
}
