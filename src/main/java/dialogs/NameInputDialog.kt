/*
 * Bottom-anchored dialog for entering a name, pre-filled with an initial value. onCreate binds the
 * views and installs the input filters, a text watcher and the click listeners. The confirm button
 * leads into submit. submit shows the error row for empty or validator-flagged text, dismisses
 * silently when the text is unchanged, and otherwise hands the trimmed text to onConfirm. The
 * error row is shared state: submit shows it, while the watcher and onProgress hide it. dismiss
 * hides the soft keyboard before closing.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import app.dispatch.DispatchTask
import app.docx.listeners.NameChangeHandler
import app.files2.FileNameFilter
import app.listener.ProgressListener
import lib.android.libbase.utils.WindowUtils
import lib.android.wps.viewer.adapter.FontDispatchFunction
import strings.StringDecoder

class NameInputDialog(
    val dialogContext: Context,
    val initialValue: String,
    val validator: FontDispatchFunction,
    val onConfirm: NameChangeHandler
) : Dialog(dialogContext, 2132017461), ProgressListener {
    /**
     * Assigned in onCreate and null until then, so the watcher and onProgress reach it through
     * safe calls.
     */
    var errorContainer: RelativeLayout? = null
    var errorText: TextView? = null
    var inputField: AppCompatEditText? = null

    init {
        window?.let { WindowUtils.configure(it, false) }
    }

    /**
     * Hides the error row for any value except 1 and 2, which leave it as it is.
     */
    override fun onProgress(percentage: Int) {
        when (percentage) {
            1, 2 -> {}
            else -> {
                errorContainer?.visibility = View.GONE
            }
        }
    }

    fun submit() {
        val text = inputField?.text?.toString().orEmpty().trim()
        when {
            text.isEmpty() -> {
                errorText?.setText(2131951934)
                errorContainer?.visibility = View.VISIBLE
            }

            // Unchanged text closes the dialog without calling onConfirm.
            text == initialValue -> {
                dismiss()
            }

            else -> {
                // A true validator result blocks confirmation and shows the second error message;
                // only a false result reaches onConfirm.
                if (validator.invoke(text) as Boolean) {
                    errorText?.setText(2131951695)
                    errorContainer?.visibility = View.VISIBLE
                } else {
                    onConfirm.invoke(text)
                    dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131624038)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        val window = window
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                val controller = WindowInsetsControllerCompat(window, window.decorView)
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsetsCompat.Type.navigationBars())
            }
            window.setGravity(Gravity.BOTTOM)
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
            window.navigationBarColor = Color.TRANSPARENT
        }

        // The width is converted to dp and rounded, scaled to 70% in landscape, then converted
        // back to px below. Example: 1080 px at density 2.75 gives 393 dp, so the portrait width
        // is 393 × 2.75 + 0.5 = 1081.25, truncated to 1081 px.
        val screenWidth =
            (dialogContext.resources.displayMetrics.widthPixels / dialogContext.resources.displayMetrics.density + 0.5).toInt()
        val dialogWidth =
            if (dialogContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                screenWidth
            } else {
                (screenWidth * 0.7f).toInt()
            }

        this.window?.attributes?.let { lp ->
            lp.width =
                (dialogWidth * dialogContext.resources.displayMetrics.density + 0.5).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.window?.attributes = lp
        }

        errorContainer = findViewById(2131427735)
        errorText = findViewById(2131429194)
        inputField = findViewById(2131427736)
        val clearBtn: AppCompatImageView = findViewById(2131427733)
        val cancelBtn: TextView = findViewById(2131427732)
        val confirmBtn: TextView = findViewById(2131427737)

        inputField?.apply {
            hint = initialValue
            setText(initialValue)
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            // Filters run in order: first FileNameFilter, which is given this dialog as its
            // filterDialog, then a hard cap of 80 characters.
            filters =
                arrayOf<InputFilter>(
                    FileNameFilter().apply { filterDialog = this@NameInputDialog },
                    InputFilter.LengthFilter(80)
                )
            // Selecting the whole pre-filled text means the first keystroke replaces it.
            if (!TextUtils.isEmpty(text?.toString())) {
                setSelection(0, text!!.length)
            }
        }

        clearBtn.visibility = if (initialValue.isEmpty()) View.GONE else View.VISIBLE
        clearBtn.setOnClickListener {
            inputField?.setText("")
            clearBtn.visibility = View.GONE
        }

        confirmBtn.isSelected = true
        confirmBtn.setTextColor(ContextCompat.getColor(dialogContext, 2131101095))

        cancelBtn.setOnClickListener {
            dismiss()
        }

        confirmBtn.setOnClickListener {
            submit()
        }
        inputField?.addTextChangedListener(InputTextWatcher(this, clearBtn, confirmBtn))
        inputField?.setOnEditorActionListener(
            AppSettingPermissionIntroducer(
                this
            )
        )
        // The non-null assertion depends on the lookup above having found the field. The
        // DispatchTask runs 200 ms later on the field's message queue.
        val field = inputField!!
        field.postDelayed(
            DispatchTask(11, field,
                dialogContext
            ), 200
        )
    }

    override fun dismiss() {
        // Any exception while hiding the keyboard is swallowed, so super.dismiss still runs.
        try {

            // The input method service is looked up by a decoded name. The field's window token is
            // preferred, with the decor view as the fallback.
            val imm =
                dialogContext.getSystemService(StringDecoder.decode("DG4xdS1fWWU8aB9k", "Ja7Hreyk")) as? InputMethodManager
            val view = inputField ?: window?.decorView
            if (imm != null && view?.windowToken != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } catch (ignore: Exception) {
        }
        super.dismiss()
    }
}
