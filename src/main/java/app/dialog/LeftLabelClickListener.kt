/*
 * A click asks the hint dialog to animate by the label width, with true marking the left side.
 */
package app.dialog

import android.view.View

/** The hint's left label: the content slides back to the start, with a small bounce. */
class LeftLabelClickListener(private val dialog: HintDialog, private val width: Int, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.animateShake(width, true)
    }
}
