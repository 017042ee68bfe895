package app.dialog

import android.content.Context
import android.widget.TextView
import app.ui.dialog.BaseBottomSheetDialog
import app.viewer.util.KeyboardHelper

class MessageDialog2(context: Context, val title: String, val message: String, val callback: () -> Any?
) : BaseBottomSheetDialog(context) {
    var titleView: TextView? = null
    var messageView: TextView? = null
    var actionView: TextView? = null

    init {
        this.initialize()
    }

    override fun getLayoutId(): Int {
        return 2131624069
    }

    override fun beforeInflate() {
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
    }

    override fun afterInflate() {
        this.titleView = this.findViewById(2131429089)
        this.messageView = this.findViewById(2131427706)
        this.actionView = this.findViewById(2131428627)
        this.titleView?.text = this.title
        this.messageView?.text = this.message
        val actionView = this.actionView
        if (actionView != null) {
            KeyboardHelper.setClickAction(actionView, ClickDispatcher(this, 0))
        }
    }
}
