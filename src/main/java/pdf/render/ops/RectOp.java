/*
 * Page visitor that draws a rectangle at x, y with the given width and height through drawRect. It
 * sends the copied transform as nine matrix values. A session with handle 0 skips drawing and
 * returns true.
 */
package pdf.render.ops;

import android.graphics.Matrix;

import app.pdf.render.PageVisitor;

import lib.android.pdfeditor.ZjPDFCore;

public final class RectOp implements PageVisitor {
    public final float width, height;
    public final Matrix transform;
    public final float x, y;

    /**
     * The transform comes first here but is sent last to the native call.
     */
    public RectOp(Matrix transform, float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.transform = new Matrix(transform);
    }

    @Override public boolean visit(ZjPDFCore.PageSession session) {
        Matrix matrix = transform;
        Boolean result = null;
        if (session.handle != 0) {
            float[] values = new float[9];
            matrix.getValues(values);
            result = ZjPDFCore.drawRect(session.core, session.handle,
                    x, y, width, height,
                    values
            );
        }
        return result == null || result;
    }
}
