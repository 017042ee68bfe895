/*
 * Adds viewer closing to the progress events a file opener reports, so one host object hears both.
 */
package app.render2

/**
 * What a [FileOpener] tells its host: how far the document is read and written, that it failed and
 * that the PDF is written ([ProgressListener], through its [ProgressHandler]), and that its viewer
 * is closed.
 */
interface FileOpenCallback : ProgressListener {
    fun onViewerClosed(keepOpen: Boolean)
}
