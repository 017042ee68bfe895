package app.dialog2

import androidx.fragment.app.FragmentActivity
import lib.android.pdfeditor.viewer.widget.FakeLoadingProgressBar
import word.office.pelrevik.document.docx.reader.R

/**
 * Loading progress listener - updates UI based on progress changes
 */
class LoadingProgressListener(val dialog:LoadingDialog,
                              val fragment:FragmentActivity):FakeLoadingProgressBar.OnProgressListener
{
    // Called on each progress change; sets the loading string with an empty argument.
    override fun onProgressChanged(progress: Int)
    {
        // Update loading text
        dialog.messageView?.text = fragment.getString(R.string.loading, "")
    }
    
}
