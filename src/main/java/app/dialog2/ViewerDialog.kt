package app.dialog2

import android.content.Context
import android.os.Build
import android.os.Bundle
import app.ui.dialog.BaseDialog
import app.ui.dialog.ImmersiveHelper
import app.util.StatusBarUtils
import lib.android.libbase.utils.WindowUtils
import word.office.pelrevik.document.docx.reader.R

/**
 * Shows a full-window dialog that the user cannot cancel, using a fixed layout and no view setup
 * of its own. onStart passes the window to StatusBarUtils and WindowUtils. show() takes a
 * different path on API 29 and below.
 */
class ViewerDialog:BaseDialog
{
    constructor(context:Context):super(context)
    constructor(context:Context, theme:Int):super(context)
    
    override fun getLayoutId():Int = R.layout.activity_wps_w
    override fun initViews() = Unit
    
    // Exceptions thrown while dismissing are printed and swallowed rather than passed to the
    // caller.
    override fun dismiss()
    {
        try
        {
            super.dismiss()
        } catch(e:Exception)
        {
            e.printStackTrace()
        }
    }
    
    override fun onCreate(savedInstanceState:Bundle?)
    {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
    
    override fun onStart()
    {
        super.onStart()
        val window = window ?: return
        StatusBarUtils.setup(window)
        WindowUtils.configure(window)
    }
    
    override fun show()
    {
        // API 30 and above show the dialog directly.
        if(Build.VERSION.SDK_INT > 29)
        {
            super.show()
        } else
        {
            // Show without focus so the system bars stay hidden
            val window = window!!
            // The same value is used as flag and mask, so only that bit changes. It is cleared
            // once the bars are hidden, so the shown dialog can take focus afterwards. The
            // window!! above throws if the dialog has no window.
            window.setFlags(8, 8)
            super.show()
            ImmersiveHelper.hideSystemBars(window)
            window.clearFlags(8)
        }
    }
}
