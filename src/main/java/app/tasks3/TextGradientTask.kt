/*
 * Holds two modes in one Runnable, and only type 0 needs a Context. For the gradient path, run
 * measures the whole text as one line with the view's own Paint and builds a LinearGradient
 * spanning exactly that width. It then installs the shader on that Paint and invalidates the view
 * so the next draw uses it.
 */
package app.tasks3

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.inmobi.media.f7_2

/**
 * type 0 runs the f7_2 task with a context; any other type paints a horizontal
 * color gradient (ctx holds the colors) over the text of a TextView (ctx2).
 */
class TextGradientTask(val type: Int, val ctx2: Any?, val ctx: Any?) : Runnable {
    override fun run() {
        // Only one of start and end is set below. For example, a width of 120 gives 0 to 120 for
        // LTR, or 120 to 0 for RTL, so colors[0] sits at the right edge.
        var start = 0f
        var end = 0f
        when (type) {
            0 -> f7_2.a(ctx2 as f7_2?, ctx as Context?)
            else -> {
                val textView = ctx2 as TextView?
                val colors = ctx as IntArray?
                try {
                    val context = textView!!.context
                    // Direction comes from the first configured locale, not from the TextView's
                    // own layout direction.
                    val locale = context.resources.configuration.locales[0]
                    val isRtl = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
                    val text = textView.text
                    // Empty text or zero width returns early and leaves any shader already on the
                    // Paint untouched.
                    if (text == null || text.isEmpty())
                        return
                    val textWidth = textView.paint.measureText(text.toString())
                    if (textWidth <= 0f)
                        return
                    if (isRtl) {
                        start = textWidth
                    } else {
                        end = textWidth
                    }
                    // With two or fewer colors, null stops spread them evenly. With more, the
                    // stops are spaced evenly by hand, so 4 colors give 0, 1/3, 2/3 and 1.
                    val stops = if (colors!!.size > 2) {
                        FloatArray(colors.size) { i -> i.toFloat() / (colors.size - 1) }
                    } else null
                    // Because of CLAMP, points outside 0 to textWidth take the nearest end color.
                    val shader = LinearGradient(
                        start,
                        0f,
                        end,
                        0f,
                        colors,
                        stops,
                        Shader.TileMode.CLAMP
                    )
                    textView.paint.shader = shader
                    textView.invalidate()
                } catch (e: Exception) {
                    // Any failure here is only printed. That includes a null view or null colors
                    // hitting the !! operators, or a color array too short for LinearGradient.
                    e.printStackTrace()
                }
            }
        }
    }
}
