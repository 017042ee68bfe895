package app.dialog2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * Holds the dialog to update its views as the page number is typed.
 */
class PageRangeTextWatcher(val dialog:PageRangeDialog,
                           val context:FragmentActivity):TextWatcher
{
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int)
    {
    }
    
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int)
    {
    }
    
    /**
     * Text change callback - handles input updates
     */
    override fun afterTextChanged(editable:Editable?)
    {
        // Adjust clear icon visibility
        dialog.hintView?.visibility = if(editable != null && editable.isEmpty()) View.GONE else View.VISIBLE
        
        // Failures here are only logged, so typing is never interrupted.
        try
        {
            // Get current input page number
            val input = dialog.pageInput?.text?.toString()?.trim() ?: ""
            
            if(input.isNotEmpty())
            {
                // Compare input with maximum page number
                val pageNum = if(input.length > 6) Integer.MAX_VALUE else Integer.parseInt(input)
                // The max button is selected only when the page is within maxPages, e.g. 5 of 10.
                dialog.maxButton?.isSelected = pageNum <= dialog.maxPages
            } else
            {
                dialog.maxButton?.isSelected = false
            }
            
            // Hide error prompt
            dialog.showError(false)
        } catch(e:Throwable)
        {
            e.printStackTrace()
        }
        
        // The padding is converted from dp to px with rounding; at density 2.0, 40 dp gives
        // (80.5).toInt() = 80.
        if(editable != null)
        {
            // Adjust text padding based on input state
            if(editable.isNotEmpty())
            {
                // Set wider right padding when text exists
                dialog.pageInput?.setPaddingRelative((12.0f * context.resources.displayMetrics.density + 0.5).toInt(),
                                                     0,
                                                     (40.0f * context.resources.displayMetrics.density + 0.5).toInt(),
                                                     0)
            } else
            {
                // Set standard right padding when no text
                dialog.pageInput?.setPaddingRelative((12.0f * context.resources.displayMetrics.density + 0.5).toInt(),
                                                     0,
                                                     (12.0f * context.resources.displayMetrics.density + 0.5).toInt(),
                                                     0)
            }
            
            // Clear input box when content is blank
            if(editable.isBlank())
            {
                // Clearing whitespace-only text calls this watcher again with an empty editable.
                dialog.pageInput?.text?.clear()
            }
        }
    }
    
}
