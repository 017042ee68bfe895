/*
 * Passes the end of an animation to the text view's animCallback, including after a cancel;
 * nothing happens when no callback is set.
 */
package word.office.pelrevik.document.docx.reader.ui.w

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** When the sweep across the shine text ends, the text view's callback hears it. */
class ShineAnimatorListener(val textView: ShineTextView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        textView.animCallback?.onAnimEnd()
    }
}
