/*
 * A non-cancelable loading dialog built around a FakeLoadingProgressBar. onStart sizes the window
 * to the full display and turns off dimming. onInitView resets progress to 0, blocks the back key
 * and makes the close button a no-op. If `progressDone` is already true when the view is built,
 * the bar jumps to 100 and a TaskRunnable with kind 7 is posted after 200 ms.
 */
package app.action

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.tasks2.TaskRunnable
import app.ui.dialog.ScalableDialogFragment
import lib.android.pdfeditor.viewer.widget.FakeLoadingProgressBar
import word.office.pelrevik.document.docx.reader.R

class LoadingDialogFragment : ScalableDialogFragment() {

    /**
     * Checked only in onInitView; setting it after the view exists has no effect here.
     */
    @JvmField
    var progressDone = false

    private var progressBar: FakeLoadingProgressBar? = null

    override fun onStart() {
        try {
            super.onStart()

            val window = dialog?.window
            val layoutParams = window?.attributes

            layoutParams?.run {
                // A dim amount of zero leaves the content behind the dialog undimmed; width and
                // height fall back to 0 when context is null.
                dimAmount = 0.0f
                width = context?.resources?.displayMetrics?.widthPixels ?: 0

                height = context?.resources?.displayMetrics?.heightPixels ?: 0
            }

            // The changed attributes only take effect once they are assigned back to the window.
            // Any exception while doing so is printed and ignored.
            window?.attributes = layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getWidthRatio(): Float {
        return 0.792f
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun onInitView(view: View, activity: FragmentActivity) {
        // Both the fragment and its dialog are made non-cancelable. Together with BackKeyListener,
        // neither back nor an outside touch closes it.
        isCancelable = false
        dialog?.setCancelable(false)
        progressBar = view.findViewById(R.id.progress_bar)
        val Op_desc_txt: AppCompatTextView? = view.findViewById(R.id.op_desc_txt)

        progressBar?.let {
            it.currentProgress = 0
            System.currentTimeMillis()
            it.invalidate()
        }
        progressBar?.setPlanTime(0)
        progressBar?.setOnProgressListener(ProgressNoOpListener())

        // The close button's listener consumes the click without closing the dialog.
        view.findViewById<View>(R.id.btn_close).setOnClickListener(DismissClickListener(this))

        if (progressDone) {
            progressDone = true
            progressBar?.let {
                it.currentProgress = 100
                it.invalidate()
            }

            progressBar?.postDelayed(TaskRunnable(this, 7), 200)
        }

        dialog?.setOnKeyListener(BackKeyListener(this))
    }

}
