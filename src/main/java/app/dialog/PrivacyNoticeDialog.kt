package app.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.dispatch.BindingView
import app.functions.UnaryFunction
import app.settings.ClickHandler
import app.settings.DialogActionClickListener
import androidx.viewbinding.ViewBinding
import databinding.PrivacyNoticeBinding
import info.AppInfo
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity
import word.office.pelrevik.document.docx.reader.ui.ImgSelectBooleanCallback

class PrivacyNoticeDialog(
    context: Context,
    @JvmField val resultCallback: UnaryFunction<Boolean, Unit>?
) : BindingView(context) {
    @JvmField
    var pendingDismiss = false

    init {
        initialize()
    }

    constructor(activity: ImgSelectActivity, callback: ImgSelectBooleanCallback?) : this(
        activity, callback as UnaryFunction<Boolean, Unit>?
    )


    override fun beforeInflate() {
    }

    override fun afterInflate() {
        val noticeBinding = binding!! as PrivacyNoticeBinding
        noticeBinding.dialogNoticeContent.setOnClickListener(DialogActionClickListener(this, 3))
        noticeBinding.closeDialog.setOnClickListener(ClickHandler(this, 4))
        setOnCancelListener(CancelCallbackListener(this))
        val fullText = context.getString(R.string.privacy_notice_hint)
        val startTag = StringDecoder.decode("", "")
        val endTag = StringDecoder.decode("", "")
        val startIndex = fullText.indexOf(startTag, 0, false)
        val endIndex = fullText.indexOf(endTag, 0, false) - 3
        val cleanedText = fullText.replace(
            StringDecoder.decode("", ""), "")
            .replace(StringDecoder.decode("", ""), "")

        if (startIndex >= 0 && endIndex >= 0) {
            val spannable = SpannableString(cleanedText)
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                startIndex, endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            noticeBinding.dialogHint.text = spannable
        } else {
            noticeBinding.dialogHint.text = cleanedText
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        val rootView: View = layoutInflater.inflate(R.layout.privacy_notice_layout, null, false)
        var viewId = R.id.bannedImg
        val scrollView = AppInfo.findChildView(R.id.bannedImg, rootView) as AppCompatImageView?
        if (scrollView != null) {
            viewId = R.id.closeDialog
            val closeImg = AppInfo.findChildView(R.id.closeDialog, rootView) as AppCompatImageView?
            if (closeImg != null) {
                viewId = R.id.dialogHint
                val dialogHint = AppInfo.findChildView(R.id.dialogHint, rootView) as TextView?
                if (dialogHint != null) {
                    viewId = R.id.dialogNoticeContent
                    val dialogNoticeContent = AppInfo.findChildView(R.id.dialogNoticeContent, rootView) as TextView?
                    if (dialogNoticeContent != null) {
                        viewId = R.id.dialogTitle
                        val dialogTitle = AppInfo.findChildView(R.id.dialogTitle, rootView) as TextView?
                        if (dialogTitle != null) {
                            return PrivacyNoticeBinding(
                                rootView as NestedScrollView,
                                closeImg,
                                dialogHint,
                                dialogNoticeContent
                            )
                        }
                    }
                }
            }
        }
        val missingId = rootView.resources.getResourceName(viewId)
        val missingViewError = NullPointerException(
            StringDecoder.decode("", "") +
                missingId
        )
        throw missingViewError
    }
}
