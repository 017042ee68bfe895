package app.dialog

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import app.compat.ValueFactory
import app.docx.adapter.LazyFactory
import app.docx.adapter.ResourceListSupplier
import app.settings.ActionClickListener4
import app.settings.ContextClickListener
import app.settings.DispatchRunnable
import strings.StringDecoder
import app.text.StringChain
import app.ui.dialog.BaseBottomSheetDialog
import app.viewer.util.KeyboardHelper
import androidx.core.view.ViewCompat
import word.office.pelrevik.document.docx.reader.R
import java.util.concurrent.ThreadLocalRandom

class ControlViewHolder(
    context: Context,
    var listener: ResultCallback?,
) : BaseBottomSheetDialog(context), BottomPanel {

    val rows: MutableList<LinearLayout?> by lazy(ValueFactory(1) as () -> MutableList<LinearLayout?>)
    val iconViews: MutableList<AppCompatImageView?> by lazy(DefaultSupplier(0) as () -> MutableList<AppCompatImageView?>)
    val labels: MutableList<AppCompatTextView?> by lazy(LazyFactory(1) as () -> MutableList<AppCompatTextView?>)

    val iconResIds: List<List<Int>> by lazy(IconGroupsProvider(0) as () -> List<List<Int>>)

    val labelResIds: List<List<Int>> by lazy(ResourceListSupplier(1) as () -> List<List<Int>>)

    val extraList: Any? by lazy(TextGroupsProvider(0) as () -> Any?)

    fun updateConfirmEnabled() {
        val confirm = confirmButton ?: return
        val enabled = if (!useTextInput) {
            rows.any { it?.isSelected == true }
        } else {
            val text = input?.text?.toString().orEmpty()
            text.replace(Regex(StringDecoder.decode("", "")), "").length >= 2
        }
        confirm.isEnabled = enabled
    }

    fun scrollToBottom() {
        val scroll = scrollView ?: return
        val content = contentLayout ?: return
        val targetY = scroll.paddingBottom + content.measuredHeight - scroll.measuredHeight
        if (targetY > 0) scroll.scrollTo(0, targetY)
    }

    fun getSelectedIndex(): Int {
        if (randomIndex == null) {
            val requested = requestedIndex.takeIf { it >= 0 }
            randomIndex = requested ?: ThreadLocalRandom.current().nextInt(0, 6)
        }
        return randomIndex ?: 0
    }

    fun getTitleText(): String = when (getSelectedIndex()) {
        0 -> StringDecoder.decode("", "")
        1 -> StringDecoder.decode("", "")
        2 -> StringDecoder.decode("", "")
        else -> ""
    }

    fun setGroupHidden(hidden: Boolean) {
        val visibility = if (hidden) View.GONE else View.VISIBLE
        val currentGroupVisibility = group?.visibility
        if (currentGroupVisibility == null || currentGroupVisibility != visibility) {
            group?.visibility = visibility
            contentLayout?.let { layout ->
                ConstraintSet().apply {
                    clone(layout)
                    applyTo(layout)
                }
            }
        }
        if (hidden) scrollView?.post(DispatchRunnable(this, 5))
    }

    override fun getLayoutId(): Int = 2131624066

    override fun afterInflate() {
        scrollView = findViewById(R.id.scroll_view)
        contentLayout = findViewById(R.id.tooltip_container)
        flow = findViewById(R.id.flow)
        group = findViewById(R.id.group_tools)
        basePaddingBottom = scrollView?.paddingBottom ?: 0

        row1 = findViewById(R.id.layout_base_function)
        row2 = findViewById(R.id.layout_table)
        row3 = findViewById(R.id.layout_annotation)
        row4 = findViewById(R.id.layout_custom_function)
        row5 = findViewById(R.id.layout_redpacket_exclusive)
        row6 = findViewById(R.id.layout_innovation)

        icon1 = findViewById(R.id.img_base_function)
        icon2 = findViewById(R.id.img_table)
        icon3 = findViewById(R.id.img_annotation)
        icon4 = findViewById(R.id.img_custom_function)
        icon5 = findViewById(R.id.img_redpacket_exclusive)
        icon6 = findViewById(R.id.img_innovation)

        label1 = findViewById(R.id.txt_base_function)
        label2 = findViewById(R.id.txt_table_function)
        label3 = findViewById(R.id.txt_annotation)
        label4 = findViewById(R.id.txt_custom_function)
        label5 = findViewById(R.id.txt_redpacket_exclusive)
        label6 = findViewById(R.id.txt_innovation)

        confirmButton = findViewById(R.id.secondary_menu_confirm)
        cancelButton = findViewById(R.id.secondary_menu_cancel)

        rows.add(row1)
        rows.add(row2)
        rows.add(row3)
        rows.add(row4)
        rows.add(row5)
        rows.add(row6)

        iconViews.add(icon1)
        iconViews.add(icon2)
        iconViews.add(icon3)
        iconViews.add(icon4)
        iconViews.add(icon5)
        iconViews.add(icon6)

        labels.add(label1)
        labels.add(label2)
        labels.add(label3)
        labels.add(label4)
        labels.add(label5)
        labels.add(label6)

        val elevation4dp = context.resources.getDimensionPixelSize(R.dimen.toolbar_elevation)

        input = findViewById(R.id.secondary_menu_text)
        input?.hint = context.getString(R.string.secondary_menu_password_hint)

        // Apply index-based assets
        val selectedIndex = getSelectedIndex()
        iconResIds.getOrNull(selectedIndex)?.forEachIndexed { index, iconResId ->
            iconViews.getOrNull(index)?.setImageResource(iconResId)
        }
        labelResIds.getOrNull(selectedIndex)?.forEachIndexed { index, labelResId ->
            labels.getOrNull(index)?.text = context.getString(labelResId)
        }

        rows.forEachIndexed { index, view ->
            view?.setOnClickListener(ToolbarItemClickListener(this, index, 0))
            if (index % 2 == 1 && view != null) {
                view.addOnLayoutChangeListener(ButtonLayoutChangeListener(this, index, elevation4dp))
            }
        }

        scrollView?.addOnLayoutChangeListener(HeightSyncLayoutListener(this))
        input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                s?.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                updateConfirmEnabled()
            }
        })

        confirmButton?.setOnClickListener(ActionClickListener4(this, 1))
        cancelButton?.setOnClickListener(ContextClickListener(this, 2))
    }

    override fun beforeInflate() = Unit
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            input?.let { KeyboardHelper.hideKeyboard(it) }
            val dialogWindow = window?.decorView?.viewTreeObserver
            if (dialogWindow != null) {
                keyboardListener?.let { dialogWindow.removeOnGlobalLayoutListener(it) }
            }
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        val decorView = window?.decorView
        if (decorView != null) {
            val bottomSheet = decorView.findViewById<View?>(R.id.design_bottom_sheet)
            val win = window
            if (win != null) {
                val insetsHandler = CallbackAdapter(this, 0)
                val target = bottomSheet ?: decorView
                // Apply the current root insets right away, then keep listening for changes
                val rootInsets = ViewCompat.getRootWindowInsets(win.decorView)
                if (rootInsets != null) {
                    insetsHandler.onApplyWindowInsets(target, rootInsets)
                }
                ViewCompat.setOnApplyWindowInsetsListener(target, CallbackAdapter(insetsHandler, 8))
            }
            val layoutListener = KeyboardVisibilityListener(decorView, this)
            keyboardListener = layoutListener
            decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    fun setKeyboardOffset(offset: Int) {
        val scroll = scrollView ?: return
        val target = offset.coerceAtLeast(0)
        if (target != keyboardPadding) {
            keyboardPadding = target
            scroll.setPadding(
                scroll.paddingLeft,
                scroll.paddingTop,
                scroll.paddingRight,
                basePaddingBottom + target,
            )
            setGroupHidden(target > 0)
        }
    }

    override fun applyBottomInset(inset: Int) = setKeyboardOffset(inset)

    class ItemEntry(val text: String) {
        var selected: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemEntry) return false
            return text == other.text && selected == other.selected
        }

        override fun hashCode(): Int = text.hashCode() * 31 + selected.hashCode()
        override fun toString(): String = StringChain.build(
            StringBuilder().append(StringDecoder.decode("", "")).append(text)
                .append(StringDecoder.decode("", "")).append(selected),
            "",
            "",
        )
    }

    interface ResultCallback {
        fun onConfirm(value: String)
        fun cancel()
    }

    var row1: LinearLayout? = null
    var row2: LinearLayout? = null
    var row3: LinearLayout? = null
    var row4: LinearLayout? = null
    var row5: LinearLayout? = null
    var row6: LinearLayout? = null

    var icon1: AppCompatImageView? = null
    var icon2: AppCompatImageView? = null
    var icon3: AppCompatImageView? = null
    var icon4: AppCompatImageView? = null
    var icon5: AppCompatImageView? = null
    var icon6: AppCompatImageView? = null

    var label1: AppCompatTextView? = null
    var label2: AppCompatTextView? = null
    var label3: AppCompatTextView? = null
    var label4: AppCompatTextView? = null
    var label5: AppCompatTextView? = null
    var label6: AppCompatTextView? = null

    var confirmButton: AppCompatTextView? = null
    var cancelButton: AppCompatTextView? = null
    var input: AppCompatEditText? = null
    var scrollView: NestedScrollView? = null
    var contentLayout: ConstraintLayout? = null
    var flow: Flow? = null
    var group: Group? = null
    var useTextInput: Boolean = false
    var basePaddingBottom = 0

    var initialized = false
    var selectionCount = 0
    var randomIndex: Int? = null
    var keyboardListener: KeyboardVisibilityListener? = null
    var timer: CountDownTimer? = null
    var requestedIndex = -1
    var keyboardPadding = -1
    override var insetsApplied = false
    override var bottomInset = 0

    init {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        expandFully = false
        initialize()
    }
}
