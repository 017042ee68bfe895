/*
 * Draws a filled shape with a soft shadow around it: a rounded rectangle when shape is 1, and a
 * circle otherwise. The Builder sets up both paints, the corner radius and the shadow radius.
 * setBounds then keeps an inner rect, shrunk by that radius, so the blur has room inside the
 * drawable's bounds. draw needs setBounds to have run first, because bounds is only assigned
 * there.
 */
package app.tasks2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class GradientShadowDrawable extends Drawable {
    public RectF bounds;
    public Paint fillPaint;
    public Paint shadowPaint;
    public int[] colors;
    public int cornerRadius;
    public int inset;
    public int shape;

    /**
     * Alpha and the color filter apply only to the shadow paint; the fill paint is left untouched.
     */
    public void setAlpha(int alpha) {
        this.shadowPaint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.shadowPaint.setColorFilter(colorFilter);
    }

    /**
     * -3 is PixelFormat.TRANSLUCENT, because the shadow is partly transparent.
     */
    public int getOpacity() {
        return -3;
    }

    public void draw(Canvas canvas) {
        Paint paint = this.fillPaint;
        int[] colors = this.colors;
        if (colors != null) {
            // A single color gives a solid fill. Two or more colors give a horizontal gradient
            // from the left edge to the right edge, clamped beyond them and rebuilt on every draw.
            if (colors.length == 1) {
                paint.setColor(colors[0]);
            } else {
                paint.setShader(new LinearGradient(this.bounds.left, this.bounds.height() / 2.0f, this.bounds.right, this.bounds.height() / 2.0f, this.colors, null, Shader.TileMode.CLAMP));
            }
        }
        // The shadow paint is drawn first so that the fill lands on top of it.
        if (this.shape == 1) {
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.shadowPaint);
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, paint);
            return;
        }
        canvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), Math.min(this.bounds.width(), this.bounds.height()) / 2.0f, this.shadowPaint);
        canvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), Math.min(this.bounds.width(), this.bounds.height()) / 2.0f, paint);
    }

    /**
     * With inset 18, bounds 0,0,200,100 give the inner rect 18,18,182,82 that draw uses.
     */
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Shrink by the inset so the shadow fits inside the bounds
        this.bounds = new RectF(left + this.inset, top + this.inset, right - this.inset, bottom - this.inset);
    }

    public static final class Builder {
        public final int[] colors = new int[1];
        public int cornerRadius = 12;
        /**
         * Black at alpha 0x4d, about 30 percent opaque.
         */
        public int shadowColor = Color.parseColor("#4d000000");
        public int shadowRadius = 18;

        public Builder() {
            // The default fill color 0 is fully transparent, so only the shadow shows until a
            // color is written.
            this.colors[0] = 0;
        }

        public GradientShadowDrawable build() {
            int cornerRadius = this.cornerRadius;
            int shadowColor = this.shadowColor;
            int shadowRadius = this.shadowRadius;
            GradientShadowDrawable drawable = new GradientShadowDrawable();
            drawable.shape = 1;
            // The builder's own array is shared, not copied, so writing to colors after build
            // changes later draws.
            drawable.colors = colors;
            drawable.cornerRadius = cornerRadius;
            drawable.inset = shadowRadius;
            Paint paint = new Paint();
            drawable.shadowPaint = paint;
            paint.setColor(0);
            paint.setAntiAlias(true);
            float offset = 0;
            // The shadow paint itself is transparent, and its shadow sits at zero offset, centred
            // on the shape.
            paint.setShadowLayer(shadowRadius, offset, offset, shadowColor);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            drawable.fillPaint = new Paint();
            drawable.fillPaint.setAntiAlias(true);
            return drawable;
        }
    }
}
