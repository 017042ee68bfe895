package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

object BitmapUtils {
    fun drawableToBitmap(drawable: Drawable, width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap == null) {
                throw IllegalArgumentException("bitmap is null")
            }
            if (config == null || drawable.bitmap.config == config) {
                return if (width == drawable.bitmap.width && height == drawable.bitmap.height) {
                    drawable.bitmap
                } else {
                    Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
                }
            }
        }
        val drawableBounds = drawable.bounds
        val left = drawableBounds.left
        val top = drawableBounds.top
        val right = drawableBounds.right
        val bottom = drawableBounds.bottom
        val safeConfig = config ?: Bitmap.Config.ARGB_8888
        val bitmap = Bitmap.createBitmap(width, height, safeConfig)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        drawable.setBounds(left, top, right, bottom)
        return bitmap
    }
}
