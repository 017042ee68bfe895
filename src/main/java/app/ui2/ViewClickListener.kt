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
    val adapter: Any,
    val position: Int
) : (Any?) -> Unit {

    override fun invoke(p: Any?) {
        when (position) {
            0 -> {
                val instance = adapter as ProgressDialog
                Tracker.logEvent(
                    instance.context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
                instance.dismissListener?.invoke()
            }
            1 -> {
                val activity = adapter as PDFBlankCreateActivity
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
                val arr = p as ArrayList<*>?
                val activity: ImgPreviewActivity = adapter as ImgPreviewActivity
                if (arr.isNullOrEmpty()) {
                    activity.binding.confirmButton.isEnabled = false
                    activity.updateTitle(0)
                } else {
                    activity.binding.confirmButton.isEnabled = true
                    activity.updateTitle(arr.size)
                }
                val previewAdapter: PhotoPagerAdapter = activity.adapter
                val position = activity.currentPosition
                activity.updateToolbarIcon(previewAdapter.items.getOrNull(position))
            }
            else -> {
                val activity = adapter as ImgSelectActivity
                ImgSelectActivity.onConfirmClick(activity, p as View)
            }
        }
    }
}
