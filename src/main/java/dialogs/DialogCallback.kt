package dialogs

import model.Album
import word.office.pelrevik.document.docx.reader.feature.createpdf.data.PageSize
import word.office.docxviewer.document.docx.reader.ui.ImgPreviewActivity

/**
 * Single callback type switching on isDialogCallback: 0 forwards a picked PageSize to a
 * PageSizeDialog, any other value refreshes an ImgPreviewActivity from an Album.
 */
class DialogCallback(val target: Any, val isDialogCallback: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        when (isDialogCallback) {
            0 -> {
                val ds = p1 as PageSize
                target as PageSizeDialog
                target.onPicked.invoke(ds)
                target.dismiss()
            }
            else -> {
                val ds = p1 as Album?
                val bigCount = ImgPreviewActivity.DEFAULT_POSITION
                // A null album leaves the activity's count and indicator as they were.
                if (ds != null) {
                    target as ImgPreviewActivity
                    target.totalCount = ds.images.size
                    target.updatePageIndicator()
                }
            }
        }

        // Always returns Unit whichever branch ran.
        return Unit
    }
}
