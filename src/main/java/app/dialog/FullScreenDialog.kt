package app.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import app.ui.dialog.BaseDialog
import app.ui.dialog.ImmersiveHelper
import app.util.StatusBarUtils
import lib.android.libbase.utils.WindowUtils
import word.office.pelrevik.document.docx.reader.R

class FullScreenDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutId(): Int = R.layout.no_internet_layout

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initViews() {
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    public override fun onStart() {
        super.onStart()
        window?.also {
            StatusBarUtils.setup(it)
            WindowUtils.configure(it)
        }
    }

    override fun show() {
        if (Build.VERSION.SDK_INT > 29) {
            super.show()
        } else {
            val window = window!!
            // Show without focus so the window's system UI settings are kept
            window.setFlags(8, 8)
            super.show()
            ImmersiveHelper.hideSystemBars(window)
            window.clearFlags(8)
        }
    }
}
