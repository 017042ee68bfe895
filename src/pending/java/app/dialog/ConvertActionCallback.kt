package app.dialog

/** The PDF-to-Word engine is ready: the home screen converts the sheet's file, and the sheet closes. */
class ConvertActionCallback(private val dialog: FileInfoDialog, private val kind: Int) : () -> Unit {
    override fun invoke() {
        dialog.isActive = false
        dialog.listener?.activity?.handleFileAction(dialog.fileInfo)
        dialog.cancel()
    }
}
