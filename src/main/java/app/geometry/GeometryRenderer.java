/*
 * Subclasses implement draw and read scale, which stays 1 until setScale changes it; setScale
 * itself draws nothing.
 */
package app.geometry;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.android.spw.system.EditControl;

/** Draws a drawing that its own renderer lays out (a chart), at a zoom, into a box. */
public abstract class GeometryRenderer {
    protected float scale = 1f;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public abstract void draw(Canvas canvas, EditControl control, int left, int top, int width, int height, Paint paint);
}
