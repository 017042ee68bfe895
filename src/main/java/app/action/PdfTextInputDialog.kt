package app.action

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.activity.ComponentDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.settings.ActionClickListener
import app.settings.ActionClickListener4
import app.settings.ClickHandler
import app.viewer.util.ChildHierarchyListener
import app.viewer.util.KeyboardHelper
import app.viewer.util.WindowFocusListener
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import word.office.pelrevik.document.docx.reader.R

class PdfTextInputDialog(context: PDFPreviewActivity) : ComponentDialog(context, 2132018019), ComponentCallbacks {
    var backButton: AppCompatImageView? = null
    var clearButton: AppCompatImageView? = null
    var saveButton: AppCompatTextView? = null
    var inputField: EditText? = null
    var bridge: PDFPreviewActivity? = null
        private set
    var pageNumber: Long = -1
    var text: String = ""

    override fun onBackPressed() {
        super.onBackPressed()
        closeAndNotify()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.decorView?.let { decorView ->
            (decorView as ViewGroup).setOnHierarchyChangeListener(ChildHierarchyListener())
        }
        setContentView(R.layout.dialog_pdf_text_input)

        val orientation = context.resources.configuration.orientation

        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            
            statusBarColor = Color.parseColor("#CC000000")
            navigationBarColor = Color.parseColor("#CC000000")
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }

        val root = findViewById<ConstraintLayout>(R.id.root)
        backButton = findViewById(R.id.BackButton)
        clearButton = findViewById(R.id.BtnClear)
        saveButton = findViewById(R.id.SaveButton)
        inputField = findViewById(R.id.InputEditText)

        backButton?.setOnClickListener(ClickHandler(this@PdfTextInputDialog, 7))
        
        saveButton?.setOnClickListener(ActionClickListener(this@PdfTextInputDialog, 5))
        
        clearButton?.setOnClickListener(ActionClickListener4(this@PdfTextInputDialog, 4))

        val maxLength = 500
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(maxLength)
        inputField?.filters = filterArray

        inputField?.addTextChangedListener(SearchTextWatcher(this@PdfTextInputDialog))
        setCanceledOnTouchOutside(false)
    }

    override fun dismiss() {
        try {
            inputField?.let { KeyboardHelper.hideKeyboard(it) }
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBridge(bridge: PDFPreviewActivity) {
        this.bridge = bridge
    }

    override fun onLowMemory() {}

    override fun onConfigurationChanged(newConfig: Configuration) {}

    fun closeAndNotify() {
        if (this.pageNumber > 0) {
            this.bridge?.applyTextInput(this.text, this.pageNumber, false)
        } else {
            bridge?.let { activity ->
                activity.trackEvent(49, "${activity.eventPrefix}_close")
                activity.topBar.visibility = View.VISIBLE
                activity.bottomBar.visibility = View.VISIBLE
            }
        }
        dismiss()
    }

    override fun show() {
        try {
            super.show()
            inputField?.let { field ->
                field.viewTreeObserver.addOnWindowFocusChangeListener(WindowFocusListener(field))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
