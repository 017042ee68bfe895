package word.office.pelrevik.document.docx.reader.util.extension

import android.view.View
import android.view.ViewGroup
import android.view.Window
import decoding.StringDecoder
import word.office.pelrevik.document.docx.reader.ReaderApplication

fun Window.hideResourceViews() {
    val decor = decorView as ViewGroup
    for (i in 0 until decor.childCount) {
        val child = decor.getChildAt(i)
        val viewId = child.id

        if (viewId == View.NO_ID) continue

        val context = ReaderApplication.getInstance()
        val resourcesName = try {
            context.resources.getResourceEntryName(viewId)
        } catch (e: Exception) {
            ""
        }

        if (StringDecoder.entryName("", "") == resourcesName) {
            child.visibility = View.INVISIBLE
        }
    }
    decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
}

fun Window.setSystemUiFlags(flags: Int) {
    decorView.systemUiVisibility = decorView.systemUiVisibility or flags
}
