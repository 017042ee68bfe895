/*
 * A page-jump dialog for PDFPreviewActivity, created through Factory.newInstance with the page
 * count and a SaveResultHolder. onInitView binds the views, sets a "1 to maxPage" hint and a
 * NumberInputFilter, and attaches PageInputWatcher. That watcher reads the public fields here to
 * toggle the clear button, select pageChip and adjust padding. A TaskRunner is posted on the input
 * after 200 ms. On dismiss, the host activity is flagged as having dismissed the page dialog, and
 * its layout is refreshed.
 */
package app.action

import android.content.DialogInterface
import android.text.InputFilter
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.settings.ActionClickListener
import app.settings.ClickHandler
import app.settings.DialogActionClickListener
import app.ui.dialog.ScalableDialogFragment
import app.util.TaskRunner
import lib.android.libbase.utils.NumberInputFilter
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import word.office.pelrevik.document.docx.reader.R

class GoToPageDialog : ScalableDialogFragment() {

    @JvmField
    var pageInput: AppCompatEditText? = null

    @JvmField
    var clearButton: View? = null
    private var limitHint: View? = null
    private var limitText: AppCompatTextView? = null
    var titleView: AppCompatTextView? = null

    @JvmField
    var pageChip: View? = null

    /**
     * The last valid page. PageInputWatcher selects pageChip only for inputs up to this value, and
     * the hint reads it in onInitView, so set it before the view is built.
     */
    @JvmField
    var maxPage: Int = 0

    @JvmField
    var host: PDFPreviewActivity.SaveResultHolder? = null

    object Factory {

        @JvmStatic
        fun newInstance(
            maxPage: Int, host: PDFPreviewActivity.SaveResultHolder?
        ): GoToPageDialog {
            val dialog = GoToPageDialog()
            dialog.maxPage = maxPage
            dialog.host = host
            return dialog
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_go_to_page

    override fun onInitView(view: View, activity: FragmentActivity) {
        // A colour value of 0 is fully transparent, so the navigation bar area shows whatever lies
        // behind the dialog.
        dialog?.window?.navigationBarColor = 0

        pageInput = view.findViewById(R.id.page_input)
        clearButton = view.findViewById(R.id.top_clear)
        limitHint = view.findViewById(R.id.limit_hint)
        limitText = view.findViewById(R.id.limit_text)
        titleView = view.findViewById(R.id.dialog_title)
        pageChip = view.findViewById(R.id.btn_input_page)

        titleView?.isVisible = false

        // The hint receives the first and last page as separate arguments, e.g. "1" and "250" for
        // a 250-page file.
        pageInput?.hint = getString(
            R.string.input_page, String.format("%d", 1), String.format("%d", maxPage)
        )
        pageInput?.filters = arrayOf<InputFilter>(NumberInputFilter())
        pageInput?.addTextChangedListener(PageInputWatcher(this, activity))
        // The clear button starts hidden; PageInputWatcher shows it once the field has text.
        clearButton?.isVisible = false
        clearButton?.setOnClickListener(DialogActionClickListener(this, 5))
        pageChip?.setOnClickListener(ClickHandler(this, 6))
        view.findViewById<View>(R.id.top_close)?.setOnClickListener(ActionClickListener(this, 4))
        // The delayed task starts only when getActivity() returns an activity and the input view exists; any
        // exception while posting it is logged and swallowed.
        val fragmentActivity = getActivity()
        if (fragmentActivity != null) {
            val input = pageInput
            if (input != null) {
                try {
                    input.postDelayed(TaskRunner(0, input, fragmentActivity), 200)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Changing maxPage here does not rewrite the hint already set in onInitView. It does affect
     * later watcher checks and the limit text.
     */
    fun setMaxPage(maxPage: Int) {
        this.maxPage = maxPage
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the hint keeps its space and the layout does not
     * shift when it toggles.
     */
    fun setLimitHintVisible(isVisible: Boolean) {
        if (isVisible) {
            limitHint?.isVisible = true
            limitText?.text = getString(
                R.string.max_r_file_page, String.format("%d", this@GoToPageDialog.maxPage)
            )
        } else {
            limitHint?.isInvisible = true
        }
    }

    /**
     * With no host, dismissing does nothing extra. Otherwise the flag is set once, but
     * refreshLayout runs on every dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        host?.let {
            if (!it.activity.hasDismissedPageDialog) {
                it.activity.hasDismissedPageDialog = true
            }
            it.activity.refreshLayout()
        }
    }

}
