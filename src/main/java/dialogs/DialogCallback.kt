package dialogs

import model.Album
import word.office.pelrevik.document.docx.reader.feature.createpdf.data.PageSize
import word.office.docxviewer.document.docx.reader.ui.ImgPreviewActivity

/**
 * Single callback type switching on kind: 0 forwards a picked PageSize to a
 * PageSizeDialog, any other value refreshes an ImgPreviewActivity from an Album.
 */
class DialogCallback(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        when (kind) {
            0 -> {
                val pageSize = p1 as PageSize
                target as PageSizeDialog
                target.onPicked.invoke(pageSize)
                target.dismiss()
            }
            else -> {
                val album = p1 as Album?
                // A null album leaves the activity's count and indicator as they were.
                if (album != null) {
                    target as ImgPreviewActivity
                    target.totalCount = album.images.size
                    target.updatePageIndicator()
                }
            }
        }

        // Always returns Unit whichever branch ran.
        return Unit
    }
}
