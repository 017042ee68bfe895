package app.dialog

/** The PDF-to-Word engine is still downloading: the sheet stays active to show its progress. */
class ConvertStateCallback(private val dialog: FileInfoDialog, private val kind: Int) : () -> Unit {
    override fun invoke() {
        dialog.isActive = true
    }
}
