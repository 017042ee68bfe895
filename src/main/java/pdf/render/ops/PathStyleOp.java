/*
 * Page visitor that draws a path with a color, stroke width and style through drawStyledPath. The
 * path array is converted on every visit, and the copied transform is sent as nine matrix values.
 * A session with handle 0 skips drawing and returns true.
 */
package pdf.render.ops;

import android.graphics.Matrix;

import com.google.android.spw.PathHolder;

import app.pdf.render.PageVisitor;

import lib.android.pdfeditor.ZjPDFCore;

public final class PathStyleOp implements PageVisitor {
    public final float[] path;
    public final float strokeWidth;
    public final int color, style;
    public final Matrix transform;

    /**
     * Takes color before strokeWidth; the native call receives them in the same order, followed by
     * style.
     */
    public PathStyleOp(PathHolder pathHolder, int color,
                       float strokeWidth, int style, Matrix transform) {
        this.path = pathHolder.a();
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.style = style;
        // Copied so the caller may keep changing its own matrix.
        this.transform = new Matrix(transform);
    }

    @Override public boolean visit(ZjPDFCore.PageSession session) {
        Matrix matrix = transform;
        Boolean result = null;
        if (session.handle != 0) {
            float[] values = new float[9];
            matrix.getValues(values);
            result = ZjPDFCore.drawStyledPath(session.core, session.handle,
                    ZjPDFCore.convertPath(path),
                    color, strokeWidth, style,
                    values
            );
        }
        return result == null || result;
    }
}
