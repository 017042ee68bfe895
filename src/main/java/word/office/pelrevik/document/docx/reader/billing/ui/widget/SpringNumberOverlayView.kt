/*
 * A text view laid over a target text. It moves to the glyph at the start offset, counts from one
 * number to another over 600 ms, then sets the final text, hides itself and runs onEnd.
 */
package word.office.pelrevik.document.docx.reader.billing.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.animation.doOnEnd

/**
 * Counts a number up or down over the digits of a text while they are hidden, then hides itself
 * and lets the text show the number again.
 */
class SpringNumberOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun animateCount(target: TextView, start: Int, end: Int, from: Int?, to: Int, text: String, onEnd: () -> Unit) {
        val layout = target.layout
        // The view is moved only when the target has been laid out and the range is not empty.
        // Otherwise it keeps its current position.
        if (layout != null && start < end) {
            x = target.x + target.totalPaddingLeft + layout.getPrimaryHorizontal(start)
            y = target.y + target.totalPaddingTop + layout.getLineTop(layout.getLineForOffset(start))
        }
        setTextColor(target.currentTextColor)
        // A null from counts from to to to, which shows the same number for the whole 600 ms. With
        // from 3 and to 10 it steps through 3, 4, …, 10.
        this.text = (from ?: to).toString()
        visibility = VISIBLE
        ValueAnimator.ofInt(from ?: to, to).apply {
            duration = 600L
            addUpdateListener { setText(it.animatedValue.toString()) }
            doOnEnd {
                // At the end the view shows the given text, not the last number, and becomes
                // invisible again.
                setText(text)
                visibility = INVISIBLE
                onEnd()
            }
            start()
        }
    }

    /** One digit's place while it rolls: the outgoing digit fades out as the incoming one fades in. */
    class CharSlot {
        /**
         * A slot starts with its current digit fully shown and the next digit hidden.
         */
        var currentAlpha = 1f
        var nextAlpha = 0f
    }
}
