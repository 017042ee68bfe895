/*
 * Keeps one Paint shared across the program and hands it out through obtainPaint, which resets it,
 * turns anti-aliasing back on and applies a color filter chosen by PageRenderer.nightMode. Every
 * caller gets the same object, so each call discards settings a previous caller made.
 */
package app.shape2;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.viewer.PageRenderer;

public final class PaintDefaults {

    public static final PaintDefaults INSTANCE;

    static {
        PaintDefaults defaults = new PaintDefaults();
        Paint paint = new Paint();
        defaults.paint = paint;
        paint.setTextSize(16.0f);
        paint.setTypeface(Typeface.SERIF);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        INSTANCE = defaults;
    }

    public Paint paint = null;

    public Paint obtainPaint() {
        // reset returns the paint to its defaults, so the text size, typeface and cap set in the
        // static block last only until the first call.
        paint.reset();
        paint.setAntiAlias(true);
        applyColorFilter(paint);
        return paint;
    }


    public static void applyColorFilter(Paint paint) {
        // The filter is chosen on every call, so a change to nightMode applies from the next
        // obtainPaint on.
        if (PageRenderer.nightMode) {
            // Inverts the RGB channels and keeps alpha.
            if (INVERT_FILTER == null) {
                ColorMatrix colorMatrix = new ColorMatrix(new float[]{-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f});
                INVERT_FILTER = new ColorMatrixColorFilter(colorMatrix);
            }

            paint.setColorFilter(INVERT_FILTER);
        } else paint.setColorFilter(null);
    }

    public static ColorMatrixColorFilter INVERT_FILTER = null;
}
