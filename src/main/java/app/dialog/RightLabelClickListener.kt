/*
 * A click asks the hint dialog to animate by the label width, with false marking the right side.
 */
package app.dialog

import android.view.View

/** The hint's right label: the content slides over by the label's width, with a small bounce. */
class RightLabelClickListener(private val dialog: HintDialog, private val width: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.animateShake(width, false)
    }
}
