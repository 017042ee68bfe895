package lib.android.thumbnail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

class BitmapFitter(
    val bitmap: Bitmap,
    val widthScale: Float,
    val heightScale: Float
) {
    val destRect by lazy { RectF() }
    /**
     * A bitmap of height 0 gives an infinite or NaN ratio.
     */
    val aR = bitmap.width * 1f / bitmap.height

    // Fills location, then draws the bitmap centred in it, keeping the bitmap's aspect ratio
    fun drawFitted(canvas: Canvas, location: RectF, paint: Paint) {
        canvas.drawRect(location, paint)
        val scale = location.width() * 1f / location.height()

        val dW: Float
        val dH: Float
        // Location wider than the bitmap: height limits the image. E.g. a 200x100 location, heightScale 0.8 and
        // aR 1.5 give dH 40 and dW 60, a 120x80 rect.
        if (scale > aR) {
            dH = location.height() * heightScale / 2f
            dW = dH * aR
        } else {
            dW = location.width() * widthScale / 2f
            dH = dW / aR
        }

        destRect.set(
            location.centerX() - dW,
            location.centerY() - dH,
            location.centerX() + dW,
            location.centerY() + dH
        )

        canvas.drawBitmap(bitmap, null, destRect, paint)
    }
}
