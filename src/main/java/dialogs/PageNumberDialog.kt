/*
 * Bottom dialog for typing a page number, pre-filled with initialPage clamped to 1..100. onCreate
 * builds a BindingHolder by hand from the inflated layout, sizes the window, and wires the clear,
 * cancel and confirm actions plus a PageNumberWatcher. Programmatic edits go through applyText,
 * which uses the updating flag to mark them. Range errors are shown by showRangeError and hidden
 * later by hideErrorRunnable on the main-thread handler. Confirm passes the parsed number to
 * callback and closes the dialog; dismiss first clears every pending handler task.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBindings

import app.docx.listeners.PickerClickHandler
import app.settings.DispatchingRunnable
import app.viewer.util.WindowFocusListener
import databinding.BindingHolder
import lib.android.libbase.utils.WindowUtils
import strings.StringDecoder

class PageNumberDialog(
    context: Context,
    val initialPage: Int,
    val callback: PickerClickHandler
) : Dialog(context) {

    /**
     * lateinit and set only in onCreate, so any method that uses it before then throws.
     */
    lateinit var binding: BindingHolder
    val handler = Handler(Looper.getMainLooper())
    var updating = false   // 防止 setText 触发 watcher 的递归

    /**
     * Posted on handler by showRangeError; the clear button and dismiss remove it.
     */
    val hideErrorRunnable = DispatchingRunnable(this, 20)

    /**
     * Writes the text with updating raised for the duration and puts the cursor at the end. It
     * recomputes confirm's enabled state only after the flag is lowered again.
     */
    fun applyText(s: String) {
        updating = true
        binding.editInput.setText(s)
        binding.editInput.setSelection(s.length)
        updating = false
        updateConfirmEnabled(s)
    }

    /** 显示 errorLayout，并重新延时 3 秒执行 hideErrorRunnable */
    fun showRangeError() {
        binding.errorLayout.visibility = View.VISIBLE
        handler.removeCallbacks(hideErrorRunnable)
        handler.postDelayed(hideErrorRunnable, 3000)
    }

    /**
     * Confirm is enabled for any non-empty text; the 1..100 range is not checked here.
     */
    fun updateConfirmEnabled(text: String) {
        binding.confirmAction.isEnabled = text.isNotEmpty()
    }

    override fun dismiss() {
        // 关闭时取消所有延迟任务
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = LayoutInflater.from(context)
            .inflate(2131624071, null, false)

        // missingId always holds the id currently being looked up, so if a lookup fails the
        // exception below names that resource. The last view is only checked for presence and is
        // not stored in the binding.
        var missingId = 2131427954
        val editInput = ViewBindings.findChildViewById<AppCompatEditText>(root, missingId)
        if (editInput != null) {
            missingId = 2131428260
            val clearIcon = ViewBindings.findChildViewById<AppCompatImageView>(root, missingId)
            if (clearIcon != null) {
                missingId = 2131428436
                val errorLayout = ViewBindings.findChildViewById<LinearLayout>(root, missingId)
                if (errorLayout != null) {
                    missingId = 2131429158
                    val cancelAction = ViewBindings.findChildViewById<AppCompatTextView>(root, missingId)
                    if (cancelAction != null) {
                        missingId = 2131429160
                        val confirmAction = ViewBindings.findChildViewById<AppCompatTextView>(root, missingId)
                        if (confirmAction != null) {
                            missingId = 2131429194
                            val errorMessage = ViewBindings.findChildViewById<AppCompatTextView>(root, missingId)
                            if (errorMessage != null) {
                                missingId = 2131429322
                                if (ViewBindings.findChildViewById<AppCompatTextView>(root, missingId) != null) {
                                    binding = BindingHolder(
                                        root as ConstraintLayout,
                                        editInput,
                                        clearIcon,
                                        errorLayout,
                                        cancelAction,
                                        confirmAction,
                                        errorMessage
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // binding is uninitialized here only when one of the nested lookups returned null.
        if (!::binding.isInitialized) {
            throw NullPointerException(
                StringDecoder.decode("eWk7cwZuEiAQZQl1UHIhZBB2K2UnIDZpDmh0SSo6IA==", "A44Houht") +
                        root.resources.getResourceName(missingId)
            )
        }

        setContentView(root)

        val window = window
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                val controller = WindowInsetsControllerCompat(window, window.decorView)
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsetsCompat.Type.navigationBars())
            }
            WindowUtils.configure(window, false)
            // Same px→dp→px rounding as NameInputDialog, at full width. Example: 1080 px at
            // density 3.0 gives 360 dp, and 360 × 3 + 0.5 = 1080.5, truncated to 1080 px.
            val width = (context.resources.displayMetrics.widthPixels /
                    context.resources.displayMetrics.density + 0.5).toInt() *
                    context.resources.displayMetrics.density + 0.5
            window.setLayout(width.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
        }

        // Two decoded strings serve as the format arguments of both the hint and the error
        // message.
        val formatArg1 = StringDecoder.decode("MQ==", "m4I4veup")
        val formatArg2 = StringDecoder.decode("aDAw", "gxbLxsNy")

        binding.editInput.hint = context.getString(2131951896, formatArg1, formatArg2)
        binding.errorMessage.text = context.getString(2131952213, formatArg1, formatArg2)

        // The page is clamped before display, so 0 becomes "1" and 250 becomes "100". An Int's
        // string is never empty, so the clear icon below starts visible and confirm starts
        // enabled.
        val pageText = initialPage.coerceIn(1, 100).toString()
        binding.editInput.setText(pageText)
        binding.editInput.setSelection(0, pageText.length)
        updateConfirmEnabled(pageText)

        binding.clearIcon.visibility =
            if (pageText.isEmpty()) View.GONE else View.VISIBLE
        // ---- 清除按钮 ----
        binding.clearIcon.setOnClickListener {
            // applyText raises updating around the write, and the empty text it writes disables
            // confirm.
            applyText("")
            binding.errorLayout.visibility = View.GONE      // 清除后立即隐藏
            handler.removeCallbacks(hideErrorRunnable)
        }

        // ---- 输入监听 ----
        binding.editInput.addTextChangedListener(PageNumberWatcher(this))

        binding.cancelAction.setOnClickListener { dismiss() }

        binding.confirmAction.setOnClickListener {
            val ok = binding.confirmAction.isEnabled
            // Parsing fails for empty text or for text outside the Int range. In that case the
            // click does nothing and the dialog stays open.
            val num = binding.editInput.text.toString().toIntOrNull()
            if (ok && num != null) {
                callback.invoke(num)
                dismiss()
            }
        }

        setCanceledOnTouchOutside(true)
        val focusTarget = binding.editInput
        focusTarget.viewTreeObserver.addOnWindowFocusChangeListener(WindowFocusListener(focusTarget))
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onCreate, so this replaces the hidden/pan soft-input mode set there:
        // the keyboard is forced visible and the window resizes for it.
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }
}
