/*
 * A bottom sheet on PDFRewardActivity showing a title, a message and one confirm button. It cannot
 * be cancelled by back or an outside touch. The confirm click is routed through
 * KeyboardHelper.setClickAction to ClickActionHandler kind 0, which cancels this dialog and then
 * runs onConfirm.
 */
package app.action

import android.widget.TextView
import app.ui.dialog.BaseBottomSheetDialog
import app.viewer.util.KeyboardHelper
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFRewardActivity

class RewardDialog(
    activity: PDFRewardActivity,
    private val titleText: String,
    private val messageText: String,
    val onConfirm: () -> Unit // callback to be executed when user clicks Confirm
) : BaseBottomSheetDialog(activity) {

    private var titleLabel: TextView? = null
    private var messageLabel: TextView? = null
    private var confirmButton: TextView? = null

    init {
        initialize()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_reward
    }

    /**
     * Runs before the layout is inflated, so the dialog is non-cancelable before it can be shown.
     */
    override fun beforeInflate() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun afterInflate() {
        titleLabel = findViewById(R.id.title_label)
        messageLabel = findViewById(R.id.message_text)
        confirmButton = findViewById(R.id.reward_confirm)

        titleLabel?.text = titleText
        messageLabel?.text = messageText
        confirmButton?.let {
            KeyboardHelper.setClickAction(it, ClickActionHandler(this, 0))
        }
    }

}
