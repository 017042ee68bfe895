// Stand-in for the office engine's auto-shape painter (its preset geometries are not rebuilt).
package app.autoshape;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.graphics.PictureEffects;
import app.shape.ShapeConfig;

import com.google.android.spw.system.EditControl;

/**
 * Paints an auto shape. The engine's preset geometries are not part of this build: a shape is
 * drawn as its box with its outline.
 */
public final class ShapePainter {
    /**
     * The class has only static calls, and no instance is made.
     */
    private ShapePainter() {
    }

    /**
     * box is already in canvas pixels; scale is passed on unchanged to PictureEffects.drawFrame.
     */
    public static void paint(Canvas canvas, EditControl control, int page, ShapeConfig shape, Rect box, float scale) {
        PictureEffects.drawFrame(canvas, control, page, shape, box, scale);
    }

    /** Paints the shape in its own box, zoomed. */
    public static void draw(Canvas canvas, EditControl control, int page, ShapeConfig shape, float scale) {
        // The bounds are in the shape's unscaled units.
        com.google.android.spw.java.awt.Rectangle b = shape.getBounds();
        // Each edge is scaled and rounded on its own. For example, x 10, y 20, width 30 and height
        // 40 at scale 1.5 give the Rect 15, 30, 60, 90.
        paint(canvas, control, page, shape, new Rect(Math.round(b.x * scale), Math.round(b.y * scale),
                Math.round((b.x + b.width) * scale), Math.round((b.y + b.height) * scale)), scale);
    }
}
