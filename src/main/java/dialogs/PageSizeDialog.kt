/*
 * Dialog that lists seven fixed page sizes in a RecyclerView and passes the current pageSize to
 * the adapter. The init block calls BindingView's initialize. initViews casts the base class's
 * binding to PageSizeBinding, the type that inflateBinding returns. A pick reaches DialogCallback
 * with kind 0, which forwards the chosen PageSize to onPicked and then dismisses this dialog.
 */
package dialogs

import pagesize.PageSizeAdapter
import app.dispatch.BindingView
import app.docx.listeners.PageSizeHandler
import databinding.PageSizeBinding
import strings.StringDecoder
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import word.office.pelrevik.document.docx.reader.feature.createpdf.data.PageSize

class PageSizeDialog(
    context: Context,
    val pageSize: PageSize,
    val onPicked: PageSizeHandler
) : BindingView(context) {

    init {
        initialize()
    }

    override fun initViews() {
        val items = listOf(
            PageSize.A3, PageSize.A4, PageSize.A5,
            PageSize.B4, PageSize.B5,
            PageSize.Letter, PageSize.Legal
        )
        (binding!! as PageSizeBinding).pageSizeList.layoutManager = LinearLayoutManager(context)
        (binding!! as PageSizeBinding).pageSizeList.adapter =
            PageSizeAdapter(items, pageSize, DialogCallback(this, 0))
        (binding!! as PageSizeBinding).closeIcon.setOnClickListener { dismiss() }
        // Tapping outside closes the dialog, just as the close icon does.
        setCanceledOnTouchOutside(true)
    }

    override fun initData() {}

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(2131624072, null, false)
        // missingId tracks the view being looked up, so the exception names the first one missing.
        // The third view is only checked, not kept, and the root must be a LinearLayout or the
        // cast fails.
        var missingId = 2131428209
        val closeIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
        if (closeIcon != null) {
            missingId = 2131428846
            val pageSizeList = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
            if (pageSizeList != null) {
                missingId = 2131429322
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) != null) {
                    return PageSizeBinding(view as LinearLayout, closeIcon, pageSizeList)
                }
            }
        }
        throw NullPointerException(
            StringDecoder.decode("KWk7cyBuCCAQZQl1UHIhZBB2K2UnIDZpDmh0SSo6IA==", "n4dHIoLo") +
                    view.resources.getResourceName(missingId)
        )
    }
}
