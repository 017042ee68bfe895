/*
 * A bottom sheet that shows one fixed message picked by an integer type code, with an action
 * button handled by ActionClickListener and a Back-key path that calls an optional cancel callback
 * before closing. The init block calls initialize() during construction, and the Factory attaches
 * the callback only after that call has returned.
 */
package app.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.settings.ActionClickListener
import app.ui.dialog.BaseBottomSheetDialog
import word.office.pelrevik.document.docx.reader.R

class MessageDialog(
    @JvmField val context: FragmentActivity,
    @JvmField val type: Int
) : BaseBottomSheetDialog(context) {

    @JvmField
    var listener: CancelCallback? = null

    /**
     * Kotlin runs this after the constructor properties and the listener field are set, so context
     * and type are usable here, but listener is still null until the Factory assigns it.
     */
    init {
        initialize()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_document_state
    }

    override fun beforeInflate() {}

    override fun afterInflate() {
        setCanceledOnTouchOutside(false)
        expandFully = false
        val tvDesc = findViewById<AppCompatTextView>(R.id.tvDesc)
        val tvTitle = findViewById<AppCompatTextView>(R.id.tvTitle)
        val tvCancel = findViewById<AppCompatTextView>(R.id.tvCancel)

        // Types 1 to 4 replace only the description text. Type 5 also sets the title and cancel
        // text and makes the cancel view visible. Any other value leaves the layout's own texts
        // unchanged.
        when (type) {
            1 -> {
                tvDesc?.text = context.getString(R.string.dialog_document_require_password)
            }
            2 -> {
                tvDesc?.text = context.getString(R.string.dialog_document_password_incorrect)
            }
            3 -> {
                tvDesc?.text = context.getString(R.string.dialog_document_error_file)
            }
            4 -> {
                tvDesc?.text = context.getString(R.string.dialog_document_unsupported)
            }
            5 -> {
                tvTitle?.text = context.getString(R.string.dialog_resolve_all_title)
                tvDesc?.text = context.getString(R.string.dialog_resolve_all_desc)
                tvCancel?.text = context.getString(R.string.dialog_resolve_all_cancel)
                tvCancel?.visibility = View.VISIBLE
            }
        }
        findViewById<View?>(R.id.tvAction)?.setOnClickListener(ActionClickListener(this, 2))
        // The listener is read when a key arrives, not when it is registered, so a callback set by
        // the Factory after construction is still called.
        setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                // Returning true consumes Back, so the callback runs once here and then cancel()
                // closes the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    listener?.onCancel()
                    cancel()
                    return true
                }
                return false
            }

        });
        // Passes true only in portrait orientation.
        updateWidth(context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    interface CancelCallback {
        fun onCancel()
    }

    object Factory {
        /**
         * A null callback is allowed, and Back then just cancels the dialog.
         */
        fun create(activity: FragmentActivity, mode: Int, callback: CancelCallback?): MessageDialog {
            val dialog = MessageDialog(activity, mode)
            dialog.listener = callback
            return dialog
        }
    }
}
