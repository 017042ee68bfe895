package app.render2

/**
 * What a [FileOpener] tells its host: the document is being laid out, how far the pages are
 * written, that it failed, that the PDF is written, and that its viewer is closed.
 */
interface FileOpenCallback {
    fun onOpenStart()

    fun onOpenProgress(progress: Float)

    fun onOpenError(error: Throwable?)

    fun onOpenFinished(outputPath: String?)

    fun onViewerClosed(keepOpen: Boolean)
}
