package app.file

import android.content.Context
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.pdfeditor.viewer.data.ViewType

class ViewTypeStore(val context: Context) {

    var viewTypeCache: Int? = null

    fun getViewType(): ViewType {
        if (viewTypeCache == null) {
            PrefsStore.getInstance(context).apply {
                viewTypeCache = prefs.getInt("pi_vtpdf", ViewType.CONTINUOUS.value)
            }
        }
        return when (viewTypeCache ?: ViewType.CONTINUOUS.value) {
            ViewType.PAGE_BY_PAGE.value -> ViewType.PAGE_BY_PAGE
            else -> ViewType.CONTINUOUS
        }
    }

    fun setViewType(viewType: ViewType) {
        viewTypeCache = viewType.value
        PrefsStore.getInstance(context).apply {
            prefs.edit()
                .putInt("pi_vtpdf", viewType.value)
                .apply()
        }
    }

    companion object {
        @Volatile
        private var instance: ViewTypeStore? = null

        fun getInstance(context: PDFPreviewActivity): ViewTypeStore {
            return instance ?: synchronized(this) {
                instance ?: ViewTypeStore(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

}
