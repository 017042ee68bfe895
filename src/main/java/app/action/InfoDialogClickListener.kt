/*
 * A click listener that dismisses the info dialog it was given; kind does not change what it does.
 */
package app.action

import android.view.View

/** The file info sheet's close button: the sheet closes. */
class InfoDialogClickListener(private val dialog: PdfFileInfoDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
