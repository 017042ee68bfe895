/*
 * Holds three paints, each built on first read through a Kotlin lazy delegate: a gray anti-aliased
 * stroke, a dark gray fill and a white anti-aliased text paint.
 */
package lib.android.thumbnail

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint

class LazyPaints {
    /**
     * Reading value creates the text paint on the first call; later calls return that same
     * instance.
     */
    fun getTextPaint() = textPaint.value

    @JvmField
    val boundsPaint = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = Color.GRAY
            it.style = Paint.Style.STROKE
            it.strokeWidth = 2F
        }
    }

    @JvmField
    val fillPaint = lazy {
        Paint(Paint.DITHER_FLAG).also {
            it.color = Color.DKGRAY
            it.style = Paint.Style.FILL
        }
    }

    @JvmField
    val textPaint = lazy {
        TextPaint().apply {
            typeface = Typeface.DEFAULT
            textScaleX = 1.0f
            flags = Paint.ANTI_ALIAS_FLAG or Paint.EMBEDDED_BITMAP_TEXT_FLAG
            color = Color.WHITE
        }
    }
}
