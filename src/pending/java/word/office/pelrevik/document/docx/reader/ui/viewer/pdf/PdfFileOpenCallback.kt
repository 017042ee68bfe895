/*
 * Receives the file info looked up for a PDF path and prepares the viewer activity on the UI
 * thread, doing nothing once the activity is finishing or destroyed. With info present, it queues
 * a background update that marks the record recent in the database. It then builds a preview
 * entity and a file model from the given path, sets the file Uri, and queues a core-creation task.
 * A null result shows an error and triggers a reload.
 */
package word.office.pelrevik.document.docx.reader.ui.viewer.pdf

import android.net.Uri
import app.database.DocxFileDatabase
import app.executor2.TaskExecutor
import lib.android.pdfeditor.viewer.model.FileModel
import lib.android.pdfeditor.viewer.model.PdfPreviewEntity
import app.listener.FileInfoListener
import debug.DebugLogger
import strings.StringDecoder
import app.listeners.CreateCoreTask
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo
import java.io.File

/**
 * The preview entity, file model and Uri are built from filePath, not from the path inside the
 * received info.
 */
class PdfFileOpenCallback(
    val activity: PDFViewerActivity,
    val filePath: String
) : FileInfoListener {

    override fun onFile(newInfo: DocxFileInfo?) {
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            // Assigned before the null check, so a null result also clears any earlier info.
            activity.fileInfo = newInfo
            if (newInfo != null) {
                StringDecoder.decode("", "")
                newInfo.getFilePath()
                DebugLogger.log()
                TaskExecutor.getInstance().execute(object : Runnable {
                    override fun run() {
                        // Reads the activity field when the task runs rather than capturing
                        // newInfo, so a later onFile that replaces the field changes which record
                        // gets updated.
                        val info = activity.fileInfo
                        if (info != null) {
                            info.setRecent(true)
                            info.setRecentData(java.lang.System.currentTimeMillis())
                            DocxFileDatabase.getInstance().updateRecentAndFavorite(
                                activity,
                                info
                            )
                        }
                    }
                })
                // Runs right after queuing, without waiting for the database update to finish.
                PDFViewerActivity.notifyRecent(activity)
                val fileModel = FileModel()
                fileModel.setFilePath(filePath)
                val entity = PdfPreviewEntity()
                entity.setDate(fileModel.getModifiedTimestamp())
                entity.setName(fileModel.getFileName())
                entity.setPath(fileModel.getFilePath())
                entity.setSize(fileModel.getFileLength())
                activity.previewEntity = entity
                // Build the activity's file model back from the stored preview entity
                val pdfPreviewEntity = activity.previewEntity!!
                val convertedModel = FileModel()
                convertedModel.setModifiedTimestamp(pdfPreviewEntity.getDate())
                convertedModel.setFileName(pdfPreviewEntity.getName())
                convertedModel.setFilePath(pdfPreviewEntity.getPath())
                convertedModel.setFileLength(pdfPreviewEntity.getSize())
                activity.fileModel = convertedModel
                val fromFile = File(filePath)
                activity.fileUri = Uri.fromFile(fromFile)
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                activity.fileUri.toString()
                StringDecoder.decode("", "")
                fromFile.canRead()
                DebugLogger.log()
                // Queued only after fileModel and fileUri are assigned, so both are set before the
                // task is submitted.
                TaskExecutor.getInstance().execute(CreateCoreTask(activity, true))
                return@runOnUiThread
            }
            StringDecoder.decode(
                "",
                ""
            )
            DebugLogger.log()
            // Reached only when newInfo is null.
            activity.showError(2)
            activity.retryLoad()
        }
    }
}
