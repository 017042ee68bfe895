package app.action

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.settings.ActivityClickListener
import app.settings.ClickHandler
import app.settings.DialogActionClickListener
import app.settings.DispatchClickListener
import app.settings.DispatchingClickListener
import app.ui.dialog.BaseBottomSheetDialog
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.pdfeditor.viewer.model.FileModel
import word.office.pelrevik.document.docx.reader.R

class PdfFileInfoDialog(
    val activity: PDFPreviewActivity,
    private var showActions: Boolean,
    val fileModel: FileModel,
    @JvmField val callback: PDFPreviewActivity.FileActionCallback?
) : BaseBottomSheetDialog(activity) {

    var actionRow: LinearLayout? = null
    var nameView: AppCompatTextView? = null
    var infoRow: LinearLayout? = null
    var favoriteIcon: AppCompatImageView? = null
    var favoriteLabel: AppCompatTextView? = null
    val showInfoRow: Boolean = true

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun getLayoutId(): Int = R.layout.dialog_file_info

    override fun beforeInflate() {}

    @SuppressLint("SetTextI18n")
    override fun afterInflate() {
        val preview = findViewById<AppCompatImageView>(R.id.Preview)
        nameView = findViewById(R.id.FileName)
        val type = findViewById<AppCompatTextView>(R.id.FileType)
        infoRow = findViewById(R.id.InfoRow)

        if (showInfoRow) {
            infoRow?.visibility = View.VISIBLE
        } else {
            infoRow?.visibility = View.GONE
        }

        val closeButton = findViewById<View>(R.id.CloseButton)
        closeButton?.setOnClickListener(InfoDialogClickListener(this, 1))

        actionRow = findViewById(R.id.ActionsLayout)
        val editButton = findViewById<View>(R.id.EditButton)
        editButton?.setOnClickListener(DispatchingClickListener(this, 2))

        val shareButton = findViewById<View>(R.id.ShareButton)
        shareButton?.setOnClickListener(ActivityClickListener(this, 7))

        infoRow?.setOnClickListener(DialogActionClickListener(this, 7))

        val favoriteControl = findViewById<View>(R.id.FavoriteLayout)
        if (fileModel.isSupported()) {
            favoriteIcon = findViewById(R.id.FavoriteIcon)
            favoriteLabel = findViewById(R.id.FavoriteLabel)
            favoriteControl?.setOnClickListener(ClickHandler(this, 8))
            
            this.updateFavoriteState()
        } else {
            favoriteControl?.visibility = View.GONE
        }
    }

    override fun show() {
        super.show()
        if (showActions) {
            actionRow?.visibility = View.VISIBLE
            actionRow?.setOnClickListener(DispatchClickListener(this, 3))
        } else {
            actionRow?.visibility = View.GONE
        }
    }

    fun setFileName(model: FileModel) {
        nameView?.text = model.getFileName()
    }

    fun setShowActions(show: Boolean) {
        showActions = show
    }
    
    fun updateFavoriteState() {
        val hostContext: Context = activity
        if (fileModel.isFavorite()) {
            favoriteIcon?.setImageResource(R.drawable.file_action_favorite_dark)
            favoriteLabel?.setText(hostContext.getString(R.string.action_un_favorite))
        } else {
            favoriteIcon?.setImageResource(R.drawable.file_action_un_favorite)
            favoriteLabel?.setText(hostContext.getString(R.string.action_favorite))
        }
    }
    
    object Factory {
        @JvmStatic
        fun create(
            activity: PDFPreviewActivity,
            showActions: Boolean,
            model: FileModel,
            callback: PDFPreviewActivity.FileActionCallback?
        ): PdfFileInfoDialog {
            val t = PdfFileInfoDialog(activity, showActions, model, callback)
            t.initialize()
            return t
        }
    }
}
