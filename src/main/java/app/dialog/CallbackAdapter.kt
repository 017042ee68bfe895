package app.dialog

import android.text.StaticLayout
import android.view.View
import com.google.android.material.search.SearchView
import com.google.android.material.textfield.TextInputLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.colors.ColorPickListener
import app.listener.ListLoadListener
import com.google.android.material.internal.StaticLayoutBuilderConfigurer
import com.google.android.material.internal.ViewUtils
import lib.android.wps.viewer.dialog.WpsEditMoreSheetView
import listeners.VisibilityListener
import ltd.lippu.common.core.activity.PolicyActivity
import state.StateHolder
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

class CallbackAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : OnApplyWindowInsetsListener, ViewUtils.OnApplyWindowInsetsListener, StaticLayoutBuilderConfigurer, ColorPickListener, VisibilityListener, ListLoadListener {
    override fun onApplyWindowInsets(
        view: View?,
        windowInsets: WindowInsetsCompat,
        relativePadding: ViewUtils.RelativePadding,
    ): WindowInsetsCompat {
        val searchBar = (target as SearchView).toolbar
        val isRtl = ViewUtils.isLayoutRtl(searchBar)
        val start = if (isRtl) relativePadding.end else relativePadding.start
        val end = if (isRtl) relativePadding.start else relativePadding.end
        val bars = windowInsets.getInsets(135)
        searchBar.setPadding(
            start + bars.left,
            relativePadding.top,
            end + bars.right,
            relativePadding.bottom
        )
        return windowInsets
    }

    override fun pickColor(unused: Int, alignment: Int, flag: Boolean) {
        val callback = (target as WpsEditMoreSheetView).editCallback
        if (callback != null) {
            callback.onFontColorChanged(alignment)
        }
    }

    override fun configure(builder: StaticLayout.Builder) {
        builder.setBreakStrategy((target as TextInputLayout).editText!!.breakStrategy)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            val holder = target as StateHolder
            holder.update(holder.current)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> {
                val imeInsets = insets.getInsets(8)
                val panel = target as BottomPanel
                panel.insetsApplied = true
                var bottomInset = imeInsets.bottom
                if (bottomInset < 0) bottomInset = 0
                panel.bottomInset = bottomInset
                panel.applyBottomInset(bottomInset)
            }

            6 -> return PolicyActivity.onApplyInsets(target as PolicyActivity, view, insets)
            else -> (target as CallbackAdapter).onApplyWindowInsets(view, insets)
        }

        return insets
    }

    override fun onListLoaded(list: ArrayList<DocxFileInfo>?, tabId: Int) {
        val activity = target as MainActivity
        if (activity.loadToken == tabId) {
            activity.applyCategoryResult(activity.categoryTwoPage, 2, 2, list)
        }
    }
}
