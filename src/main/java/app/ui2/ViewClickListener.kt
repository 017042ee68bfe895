package app.ui2

import android.view.View
import analytics.Tracker
import app.docx.listeners.ActivityDismissListener
import app.docx.listeners.PageSizeHandler
import dialogs.PageSizeDialog
import app.docx.adapter.PhotoPagerAdapter
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity
import word.office.docxviewer.document.docx.reader.ui.ImgPreviewActivity
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity

class ViewClickListener (
    val target: Any,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val progressDialog = target as ProgressDialog
                Tracker.logEvent(
                    progressDialog.context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
                progressDialog.dismissListener?.invoke()
            }
            1 -> {
                val activity = target as PDFBlankCreateActivity
                if (activity.isExporting) return
                PageSizeDialog(
                    activity,
                    activity.pageSize,
                    PageSizeHandler(activity, 0)
                ).apply {
                    setOnDismissListener(ActivityDismissListener(activity))
                    show()
                    activity.progressDialog = this
                }
            }
            2 -> {
                val selected = arg as ArrayList<*>?
                val activity: ImgPreviewActivity = target as ImgPreviewActivity
                if (selected.isNullOrEmpty()) {
                    activity.binding.confirmButton.isEnabled = false
                    activity.updateTitle(0)
                } else {
                    activity.binding.confirmButton.isEnabled = true
                    activity.updateTitle(selected.size)
                }
                val previewAdapter: PhotoPagerAdapter = activity.adapter
                val position = activity.currentPosition
                activity.updateToolbarIcon(previewAdapter.items.getOrNull(position))
            }
            else -> {
                val activity = target as ImgSelectActivity
                ImgSelectActivity.onConfirmClick(activity, arg as View)
            }
        }
    }
}
