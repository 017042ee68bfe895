/*
 * Lets the user enter a page number from 1 to maxPages. The dialog is built through create(),
 * which stores the page count and a Listener before the dialog is shown. onInitView builds the
 * hint from maxPages and limits input with NumberInputFilter. It also attaches a
 * PageRangeTextWatcher, which reads this dialog's views and maxPages to toggle the clear view, the
 * max button's selected state and the error row as the text changes. warningEnabled follows pause
 * and resume and gates setWarningVisible.
 */
package app.dialog2

import android.content.DialogInterface
import android.graphics.Color
import android.text.InputFilter
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.settings.ActionClickListener
import app.settings.ActionClickListener4
import app.settings.ClickHandler
import app.ui.dialog.ScalableDialogFragment
import app.util.TaskRunner
import lib.android.libbase.utils.NumberInputFilter
import word.office.pelrevik.document.docx.reader.R

/**
 * Page number input dialog
 */
class PageRangeDialog():ScalableDialogFragment()
{
    var pageInput:AppCompatEditText?=null
    var hintView:android.view.View?=null
    var errorView:android.view.View?=null
    var errorText:AppCompatTextView?=null
    var warningView:AppCompatTextView?=null
    var maxButton:AppCompatTextView?=null
    
    /**
     * This is exposed as a plain field because the text watcher compares the typed number against
     * it directly. For example, with maxPages 12, typing 12 selects the max button and typing 13
     * deselects it.
     */
    @JvmField
    var maxPages = 0
    
    var listener:Listener?=null
    /**
     * Null means the flag was never set. onInitView shows the warning only when the flag is
     * exactly false, so both null and true leave it hidden.
     */
    var warningFlag:Boolean?=null
    var warningEnabled = true
    
    override fun onPause()
    {
        super.onPause()
        warningEnabled = false
    }
    
    override fun onResume()
    {
        super.onResume()
        warningEnabled = true
    }
    
    /**
     * Set maximum page count
     * @param maxPages Maximum page count
     */
    fun setMaxPages(maxPages:Int)
    {
        this.maxPages = maxPages
    }
    
    /**
     * The new value applies only while the dialog is showing; otherwise the call changes nothing.
     * Before showing, use setMaxPages instead.
     */
    fun updateMaxPages(maxPages:Int)
    {
        val dialog = dialog
        if(dialog != null && dialog.isShowing)
        {
            this.maxPages = maxPages
            pageInput?.hint = getString(2131951897, "1", maxPages.toString())
        }
    }
    
    /**
     * The flag is always stored, but the view changes only when not paused. True hides the warning
     * and false shows it, the same mapping onInitView applies.
     */
    fun setWarningVisible(flag:Boolean)
    {
        warningFlag = flag
        if(!warningEnabled)
        {
            return
        }
        
        if(flag)
        {
            warningView?.visibility = View.GONE
        } else
        {
            warningView?.visibility = View.VISIBLE
        }
    }
    
    /**
     * The error text embeds maxPages formatted with %d. Hiding uses INVISIBLE, so the row keeps
     * its space and the layout does not shift.
     */
    fun showError(show:Boolean)
    {
        if(show)
        {
            errorView?.visibility = View.VISIBLE
            errorText?.text = getString(2131952311, String.format("%d", maxPages))
        } else
        {
            errorView?.visibility = View.INVISIBLE
        }
    }
    
    override fun getLayoutId():Int = R.layout.dialog_page_jump

    override fun onInitView(view:android.view.View, activity:FragmentActivity)
    {
        dialog?.window?.navigationBarColor = Color.TRANSPARENT
        
        pageInput = view.findViewById(R.id.et_page_input)
        hintView = view.findViewById(R.id.v_hint)
        errorView = view.findViewById(R.id.ll_error)
        errorText = view.findViewById(R.id.tv_error)
        warningView = view.findViewById(R.id.tv_warning)
        maxButton = view.findViewById(R.id.tv_max)
        
        if(warningFlag == false)
        {
            warningView?.visibility = View.VISIBLE
        } else
        {
            warningView?.visibility = View.GONE
        }
        
        pageInput?.hint = getString(2131951897, String.format("%d", 1), String.format("%d", maxPages))
        pageInput?.filters = arrayOf<InputFilter>(NumberInputFilter())
        pageInput?.addTextChangedListener(PageRangeTextWatcher(this, activity))
        
        // The clear view starts hidden. The text watcher shows it once the input is non-empty.
        hintView?.visibility = View.GONE
        hintView?.setOnClickListener(ClickHandler(this, 11))
        
        maxButton?.setOnClickListener(ActionClickListener(this, 10))
        
        view.findViewById<View>(R.id.tv_done)
            ?.setOnClickListener(ActionClickListener4(this, 7))
        
        // If the fragment has no activity or the input was not found, setup ends here without
        // posting the TaskRunner.
        val ctx = getActivity() ?: return
        val editText = pageInput ?: return
        try
        {
            editText.postDelayed(TaskRunner(0, editText, ctx), 200)
        } catch(e:Exception)
        {
            e.printStackTrace()
        }
    }
    
    override fun onDismiss(dialog:DialogInterface)
    {
        super.onDismiss(dialog)
        // This runs after super.onDismiss on every dismissal, whatever closed the dialog.
        listener?.onDismiss()
    }
    
    /**
     * Page dialog callback interface
     */
    interface Listener
    {
        fun onMaxSelected(pages:Int)
        
        fun onCancel()
        
        fun onDismiss()
    }
    
    companion object
    {
        // maxPages is set before the dialog is shown, so the hint built in onInitView already
        // shows the right upper bound.
        fun create(maxPages:Int, listener:Listener):PageRangeDialog
        {
            val dialog = PageRangeDialog()
            dialog.setMaxPages(maxPages)
            dialog.listener = listener
            return dialog
        }
    }
}
