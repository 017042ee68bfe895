package word.office.docxviewer.document.docx.reader.ui

import android.content.Intent
import android.view.View
import model.Album
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity

class ImgSelectCallback(private val activity: ImgSelectActivity, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? {
        when (kind) {
            0 -> {
                val view = a as View
                ImgSelectActivity.logEvent(this.activity, StringDecoder.decode("", ""))

                val value = activity.viewModel.loadingState.value as Collection<*>?
                if (!value.isNullOrEmpty()) {
                    val intent = Intent(activity, ImgPreviewActivity::class.java).apply {
                        putExtra(ImgSelectActivity.KEY_RESULT_TYPE, (activity.pickerFlag.value as Number).toInt())
                        putExtra(ImgSelectActivity.KEY_SELECT_TYPE, (activity.selectionLimit.value as Number).toInt())
                    }
                    activity.startActivityForResult(intent, 1005)
                }
            }
            else -> {
                val list = a as List<Any?>? ?: emptyList()
                val adapter = activity.folderAdapter.value
                val current = adapter.folders
                current.clear()
                current.addAll(list.filterIsInstance<Album>())
                adapter.notifyDataSetChanged()
            }
        }
        return Unit
    }
}
