/*
 * Rate prompt shown as a bottom sheet that outside touches do not cancel and that snaps back to
 * expanded when dragged. Its two buttons go to PopupClickListener and ToolbarClickListener, each
 * holding this dialog. Dismissal and back presses are passed on to the Callback given at
 * construction, after the base class has handled them.
 */
package app.rate2

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.editor.tasks.PopupClickListener
import app.editor.tasks.ToolbarClickListener
import app.ui.dialog.BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import word.office.pelrevik.document.docx.reader.R

class RateBottomSheetDialog(val activity: Activity, @JvmField val listener: Callback) : BaseBottomSheetDialog(activity) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_bottomsheet
    }

    override fun beforeInflate() {}
    override fun afterInflate() {
        setCanceledOnTouchOutside(false)
        // A hide skips the collapsed height; with the drag callback below, the user cannot pull
        // the sheet to a smaller state.
        behavior.skipCollapsed = true
        // Put the sheet back to expanded as soon as the user starts dragging it
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) {}
            override fun onStateChanged(view: View, newState: Int) {
                if (BottomSheetBehavior.STATE_DRAGGING == newState) behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
        findViewById<View>(R.id.id_btn1)?.setOnClickListener(PopupClickListener(this, 1))
        findViewById<View>(R.id.id_btn2)?.setOnClickListener(ToolbarClickListener(this, 1))
        val appName = activity.getString(R.string.app_name)
        val promptText = findViewById<TextView>(R.id.id_text)
        // The string resource takes the app name as its format argument, so the prompt names the
        // app.
        promptText?.text = activity.getString(R.string.wps_suite_do_you_like, appName)
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss, so the callback sees the sheet already closed, and it fires on
        // every dismiss call.
        listener.onDismissed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        listener.onBackPressed()
    }

    interface Callback {
        fun onPrimaryClick()
        fun onSecondaryClick()
        fun onDismissed()
        fun onBackPressed()
    }

    companion object {
        const val NONE = 0
    }
}
