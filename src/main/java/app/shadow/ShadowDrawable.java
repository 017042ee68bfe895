/*
 * Draws a filled rounded rectangle or circle with a soft shadow around it. Builder collects a
 * colour, corner radius, shadow radius and shadow colour, and build wires them into two
 * anti-aliased paints, one for the shadow and one for the fill. setBounds must run before draw,
 * because bounds stays null until setBounds creates the inset rectangle that draw uses. draw
 * paints the shadow shape first and the fill shape over it.
 */
package app.shadow;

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

public final class ShadowDrawable extends Drawable {
    public RectF bounds;
    public int[] colors;
    public int cornerRadius;
    public Paint fillPaint;
    public Paint shadowPaint;
    public int shadowRadius;
    public int shape;

    public static final class Builder {
        public final int[] colors = new int[1];
        public int cornerRadius = 12;
        public int shadowRadius = 18;
        public int shadowColor = Color.parseColor("#4d000000");

        public Builder() {
            // The single colour starts at 0, fully transparent, so the fill shows only after
            // setColor.
            this.colors[0] = 0;
        }

        public final ShadowDrawable build() {
            int[] colors = this.colors;
            int cornerRadius = this.cornerRadius;
            int shadowColor = this.shadowColor;
            int shadowRadius = this.shadowRadius;
            ShadowDrawable shadowDrawable = new ShadowDrawable();
            // Shape 1 selects the rounded rectangle in draw; build always sets it, so the circle
            // branch runs only if shape is changed afterwards.
            shadowDrawable.shape = 1;
            shadowDrawable.colors = colors;
            shadowDrawable.cornerRadius = cornerRadius;
            shadowDrawable.shadowRadius = shadowRadius;
            Paint shadowPaint = new Paint();
            shadowPaint.setColor(0);
            shadowPaint.setAntiAlias(true);
            // Colour 0 with a zero-offset shadow layer leaves only a blur centred on the shape,
            // spread by shadowRadius.
            shadowPaint.setShadowLayer(shadowRadius, 0.0f, 0.0f, shadowColor);
            shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            shadowDrawable.shadowPaint = shadowPaint;
            Paint fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            shadowDrawable.fillPaint = fillPaint;
            return shadowDrawable;
        }

        public final void setColor(int color) {
            this.colors[0] = color;
        }

        public final void setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
        }

        public final void setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
        }

        public final void setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Paint paint = this.fillPaint;
        if (this.colors != null) {
            // One colour fills solidly. More colours make a horizontal gradient from the left to
            // the right edge of bounds, and it is rebuilt on every draw.
            if (this.colors.length == 1) {
                paint.setColor(this.colors[0]);
            } else {
                paint.setShader(new LinearGradient(this.bounds.left, this.bounds.height() / 2.0f, this.bounds.right, this.bounds.height() / 2.0f, this.colors, (float[]) null, Shader.TileMode.CLAMP));
            }
        }
        if (this.shape == 1) {
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.shadowPaint);
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, paint);
            return;
        }
        canvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), Math.min(this.bounds.width(), this.bounds.height()) / 2.0f, this.shadowPaint);
        canvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), Math.min(this.bounds.width(), this.bounds.height()) / 2.0f, paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the shadow blends with whatever lies beneath.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        // Only the shadow paint takes the alpha here, and the colour filter below; the fill paint
        // is left unaffected.
        this.shadowPaint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Inset so the shadow fits inside the drawable bounds
        this.bounds = new RectF(left + this.shadowRadius, top + this.shadowRadius, right - this.shadowRadius, bottom - this.shadowRadius);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.shadowPaint.setColorFilter(colorFilter);
    }
}
