/*
 * On a confirmed delete, passes the viewer's one file to FileListManager, together with an exit
 * callback built from the viewer.
 */
package app.ads.rewarded

import app.config.FileListManager
import app.dialog.DeleteConfirmDialog
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo
import word.office.pelrevik.document.docx.reader.ui.viewer.img.ImageViewerActivity

/** The image viewer's delete confirmed: the file goes, and the viewer returns to the main screen. */
class DeleteFileCallback(private val activity: ImageViewerActivity, private val item: DocxFileInfo) :
    DeleteConfirmDialog.OnDeleteListener {
    override fun delete() {
        // The list holds exactly one item, and deleteFiles receives the exit callback and decides
        // when it runs.
        FileListManager.getInstance(activity).deleteFiles(arrayListOf(item), ImageViewerActivity.ImageViewerExitCallback(activity))
    }
}
