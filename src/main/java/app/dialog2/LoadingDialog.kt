/*
 * Shows a loading dialog that cannot be cancelled, with a progress bar and a message line. onStart
 * removes the background dim. onInitView binds the views, resets the bar to zero, attaches a
 * LoadingProgressListener that rewrites the message on each progress change, and installs a
 * BackKeyListener that swallows the back key.
 */
package app.dialog2

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.settings.DispatchRunnable
import app.ui.dialog.ScalableDialogFragment
import lib.android.pdfeditor.viewer.widget.FakeLoadingProgressBar
import word.office.pelrevik.document.docx.reader.R

/**
 * Loading dialog - shows loading progress
 */
class LoadingDialog():ScalableDialogFragment()
{
    var progressBar:FakeLoadingProgressBar?=null
    var messageView:AppCompatTextView?=null
    var started = false
    
    override fun onStart()
    {
        // Exceptions from super.onStart or from the window update are printed and ignored. A zero
        // dim amount leaves the screen behind the dialog undarkened.
        try
        {
            super.onStart()
            val window = dialog?.window
            val params = window?.attributes
            params?.dimAmount = 0.0f
            window?.attributes = params
        } catch(e:Exception)
        {
            e.printStackTrace()
        }
    }
    
    override fun getWidthRatio():Float
    {
        return 0.792f
    }
    
    override fun getLayoutId():Int
    {
        return R.layout.dialog_loading
    }
    
    override fun onInitView(view:View, activity:FragmentActivity)
    {
        isCancelable = false
        dialog?.setCancelable(false)
        progressBar = view.findViewById(R.id.pb_progress)
        messageView = view.findViewById(R.id.tv_message)
        progressBar?.let {
            it.currentProgress = 0
            // This notifies whatever listener the bar already holds. LoadingProgressListener is
            // attached only further down, so it does not receive this reset.
            it.onProgressListener?.onProgressChanged(0)
            System.currentTimeMillis()
            it.invalidate()
        }
        progressBar?.setPlanTime(0L)
        progressBar?.setOnProgressListener(LoadingProgressListener(this, activity))
        
        if(started)
        {
            started = true
            progressBar?.let {
                it.currentProgress = 100
                it.onProgressListener?.onProgressChanged(100)
                it.invalidate()
            }
            // The runnable receives this dialog and code 18. It runs 200 ms after the bar has been
            // set to full.
            progressBar?.postDelayed(DispatchRunnable(this, 18), 200)
        }
        dialog?.setOnKeyListener(BackKeyListener(this))
    }
}
