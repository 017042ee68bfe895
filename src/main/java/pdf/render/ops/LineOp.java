/*
 * Page visitor that draws one straight line from start to end through the native core, using the
 * given stroke width and color. It sends its transform as the nine values Matrix.getValues
 * returns. A session with handle 0 draws nothing and reports success.
 */
package pdf.render.ops;

import android.graphics.Matrix;

import app.pdf.render.PageVisitor;

import lib.android.pdfeditor.ZjPDFCore;

public final class LineOp implements PageVisitor {
    public final int color;
    public final Matrix transform;
    public final float startX, startY;
    public final float endX, endY;
    public final float strokeWidth;

    public LineOp(float startX, float startY, float endX, float endY,
                  float strokeWidth, int color, Matrix transform) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.strokeWidth = strokeWidth;
        this.color = color;
        // The matrix is copied, so later changes to the caller's matrix do not alter what this
        // line draws.
        this.transform = new Matrix(transform);
    }

    @Override public boolean visit(ZjPDFCore.PageSession session) {
        Matrix matrix = transform;
        Boolean result = null;
        if (session.handle != 0) {
            float[] values = new float[9];
            matrix.getValues(values);
            result = ZjPDFCore.drawLine(session.core, session.handle,
                    startX, startY, endX, endY,
                    strokeWidth, color,
                    values);
        }
        return result == null || result;
    }
}
