/*
 * Page visitor that draws a shape at x, y with width, height, color, rotation and style through
 * drawShape. It sends the copied transform's nine matrix values. A session with handle 0 skips
 * drawing and returns true.
 */
package pdf.render.ops;

import android.graphics.Matrix;

import app.pdf.render.PageVisitor;

import lib.android.pdfeditor.ZjPDFCore;

public final class StrokeOp implements PageVisitor {
    public final Matrix transform;
    public final float x, y, width, height;
    public final float rotation;
    public final int color, style;

    /**
     * Color, rotation and style arrive in the same order the native call receives them; style is
     * passed through without any check here.
     */
    public StrokeOp(float x, float y, float width, float height,
                    int color, float rotation, int style, Matrix transform) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.color = color;
        this.style = style;
        this.transform = new Matrix(transform);
    }

    @Override public boolean visit(ZjPDFCore.PageSession session) {
        Matrix matrix = transform;
        Boolean result = null;
        if (session.handle != 0) {
            float[] values = new float[9];
            matrix.getValues(values);
            result = ZjPDFCore.drawShape(session.core, session.handle,
                    x, y, width, height,
                    color, rotation, style,
                    values
            );
        }
        return result == null || result;
    }
}
