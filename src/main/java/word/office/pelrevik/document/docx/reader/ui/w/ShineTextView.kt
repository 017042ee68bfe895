/*
 * Draws a moving highlight by giving the text paint a horizontal gradient on each draw: text
 * colour, white, text colour, across a band 0.3 of the width that starts at shineProgress times
 * the width. Outside -0.3 to 1 the shader is cleared and the text draws plainly. The animators and
 * the callback are held here, and ShineAnimatorListener reports when a sweep ends.
 */
package word.office.pelrevik.document.docx.reader.ui.w

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view that a light band sweeps across; shineProgress places the band (0 to 1 over the width). */
class ShineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface AnimCallback {
        fun onAnimEnd()
    }

    /**
     * -1 lies outside the drawing range, so no shine shows until the progress is set.
     */
    var shineProgress = -1f
    var glowAnimator: ValueAnimator? = null
    var sweepAnimator: ValueAnimator? = null
    /** How far before the start the sweep begins, as a share of the width. */
    val sweepDistance = 0.3f
    @JvmField
    var animCallback: AnimCallback? = null

    fun setAnimCallback(callback: AnimCallback?) {
        animCallback = callback
    }

    override fun onDraw(canvas: Canvas) {
        // At -0.3 the band ends at the left edge, and at 1 it starts at the right edge; with a
        // width of 200, a progress of 0.5 puts the band from 100 to 160 with white at 130.
        if (shineProgress in -sweepDistance..1f && width > 0) {
            val x = shineProgress * width
            val band = sweepDistance * width
            // A new gradient is built each draw so it follows the current colour and width; CLAMP
            // paints text outside the band in the edge colour, which is the text colour.
            paint.shader = LinearGradient(
                x, 0f, x + band, 0f,
                intArrayOf(currentTextColor, Color.WHITE, currentTextColor), null, Shader.TileMode.CLAMP
            )
        } else {
            paint.shader = null
        }
        super.onDraw(canvas)
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
