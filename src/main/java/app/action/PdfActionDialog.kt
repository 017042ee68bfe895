package app.action

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.dialog.BaseBottomSheetDialog
import app.ui.style.ButtonBackgroundHelper
import lib.android.libbase.utils.StorageUtils
import lib.android.libbase.utils.ThrottledClickListener
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import java.io.File
import word.office.pelrevik.document.docx.reader.R

class PdfActionDialog(context: Context) : BaseBottomSheetDialog(context) {
    var primaryButton: TextView? = null
    var secondaryButton: TextView? = null
    private var listener: PDFPreviewActivity.ActionSheetCallback? = null

    override fun getLayoutId(): Int = R.layout.dialog_bottom_merge_sheet

    init {
        initialize()
    }

    override fun beforeInflate() {
    }

    override fun afterInflate() {
        primaryButton = findViewById(R.id.BtnPositive)
        secondaryButton = findViewById(R.id.BtnNeutral)

        ButtonBackgroundHelper.prepare(primaryButton)
        ButtonBackgroundHelper.applyBackground(primaryButton,
            context.resources.getDimensionPixelSize(R.dimen.button_background_size),
            context.resources.getDimensionPixelSize(R.dimen.button_background_radius_extra_large),
            (context.resources.displayMetrics.density * 1.0f + 0.5).toInt())

        ButtonBackgroundHelper.prepare(secondaryButton)
        ButtonBackgroundHelper.applyBackground(secondaryButton,
            context.resources.getDimensionPixelSize(R.dimen.button_background_size),
            context.resources.getDimensionPixelSize(R.dimen.button_background_radius_extra_large),
            (context.resources.displayMetrics.density * 1.0f + 0.5).toInt())

        primaryButton!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                dismiss()
                listener?.let { v ->
                    val bridge = v.activity

                    val pendingRunnable = bridge.pendingAction
                    if (pendingRunnable != null) {
                        pendingRunnable.run()
                        bridge.pendingAction = null
                    }
                }
            }
        })

        secondaryButton!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                dismiss()
                listener?.let { v ->
                    val bridge = v.activity
                    if (bridge.storageUtils == null) {
                        bridge.storageUtils = StorageUtils()
                    }
                    val availableBytes = StorageUtils.getAvailableStorageBytes()
                    val sourceFile = File(bridge.filePath)
                    if (sourceFile.exists() && availableBytes < (sourceFile.length() * 1.1).toLong()) {
                        bridge.showMessage(bridge.getString(R.string.str_stroage_space_warning))
                    } else {
                        bridge.proceedSave(bridge.saveRequest)
                    }
                }
            }
        })
    }

    fun setListener(listener: PDFPreviewActivity.ActionSheetCallback) {
        this.listener = listener
    }
}
