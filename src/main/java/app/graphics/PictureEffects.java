/*
 * A static helper that builds a new anti-aliased stroke paint from the shape's state on each call
 * and draws the box with it.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

import app.shape.DrawingBase;
import app.state.PageState;

import com.google.android.spw.system.EditControl;

/** Draws the outline that a picture or shape has round its box. */
public final class PictureEffects {
    private PictureEffects() {
    }

    /**
     * Strokes the box with the outline's width (at least one pixel), colour and, for a broken
     * line, dashes; a shape with no outline draws nothing.
     */
    public static void drawFrame(Canvas canvas, EditControl control, int page, DrawingBase shape, Rect box, float scale) {
        if (shape == null || !shape.hasLine()) {
            return;
        }
        PageState line = shape.state;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // The width is getPageCount times scale, never below one: 0.5 at scale 1 still strokes 1,
        // while 2 at scale 1.5 strokes 3.
        paint.setStrokeWidth(Math.max(1f, line.getPageCount() * scale));
        paint.setColor(line.getPageIndex());
        if (line.isDirty()) {
            // The dashes of 6 on and 4 off grow with scale, for example 12 and 8 at scale 2.
            paint.setPathEffect(new DashPathEffect(new float[]{6f * scale, 4f * scale}, 0f));
        }
        canvas.drawRect(box, paint);
    }
}
