/*
 * Stand-in for the card view's rounded background drawable (package-private in androidx.cardview):
 * its padding (e), whether it pads for compatibility (f) and for corners (g), its radius (a).
 */
package s;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class b_2 extends Drawable {
    public float a;
    public float e;
    public boolean f;
    public boolean g;

    /** Takes the given bounds, or the drawable's own when null. */
    public void b(Rect bounds) {
        if (bounds == null) bounds = getBounds();
        // Androidx's drawable leaves its bounds alone here and instead keeps an inner rect, inset
        // by the shadow padding when f is set.
        setBounds(bounds);
    }

    /**
     * Draws nothing; androidx draws its rounded rect here.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
