package word.office.pelrevik.document.docx.reader.util.extension

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import common.AppInfo

fun TextView.splitTwoLines() {
    val marginPx = (32 * resources.displayMetrics.density).toInt()
    maxWidth = AppInfo.screenWidth() - marginPx * 2

    if (visibility == View.GONE) return
    val lay = layout ?: return
    if (lay.lineCount < 2) return

    val full = text?.toString() ?: return
    if ('\n' in full) return

    val lineEnd = lay.getLineEnd(0)
    if (lineEnd <= 0 || lineEnd >= full.length) return

    val firstLine = full.substring(0, lineEnd).trimEnd()
    val rest = full.substring(lineEnd).trimStart()
    if (firstLine.isEmpty() || rest.isEmpty()) return

    text = "$firstLine\n$rest"

    val parentGroup = parent as? ViewGroup ?: return
    val rootView = this.rootView ?: parentGroup
    parentGroup.measure(
        View.MeasureSpec.makeMeasureSpec(rootView.width, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(rootView.height, View.MeasureSpec.AT_MOST),
    )
}
