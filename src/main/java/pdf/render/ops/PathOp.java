/*
 * Page visitor that draws a path stored as a float array. It converts the array with convertPath
 * on each visit and sends the transform's nine matrix values. A session with handle 0 skips
 * drawing and returns true.
 */
package pdf.render.ops;

import android.graphics.Matrix;

import com.google.android.spw.PathHolder;

import app.pdf.render.PageVisitor;

import lib.android.pdfeditor.ZjPDFCore;

public final class PathOp implements PageVisitor {
    public final float[] path;
    public final Matrix transform;

    public PathOp(PathHolder pathHolder, Matrix transform) {
        // The holder's array is fetched once here, and the holder itself is not kept.
        this.path = pathHolder.a();
        this.transform = new Matrix(transform);
    }

    @Override public boolean visit(ZjPDFCore.PageSession session) {
        Matrix matrix = transform;
        Boolean result = null;
        if (session.handle != 0) {
            float[] values = new float[9];
            matrix.getValues(values);
            result = ZjPDFCore.drawPath(session.core, session.handle,
                    ZjPDFCore.convertPath(path),
                    values
            );
        }
        return result == null || result;
    }
}
