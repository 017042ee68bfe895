/*
 * Draws into a bitmap through the platform Canvas while keeping its own copy of every transform.
 * While a PageRecorder is attached, it also turns some draw and clip calls into recorded
 * operations. Draw, clip and transform overrides call super first, then update matrixStack or
 * snapshot its top into the shared scratchMatrix and hand that to the recorder. save and restore
 * keep matrixStack in step with the canvas and write position markers into the recorder's
 * stateStack, and restore uses those markers to append ExistsOp entries. beginRecording attaches a
 * fresh recorder, finish hands it to the host session, and between pages draw calls only reach the
 * bitmap.
 */
package app.render2;

import static strings.StringDecoder.decode;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RenderNode;
import android.graphics.fonts.Font;
import android.graphics.text.MeasuredText;

import com.google.android.spw.PathHolder;

import pdf.render.ops.ExistsOp;
import pdf.render.ops.LineOp;
import pdf.render.ops.PathOp;
import pdf.render.ops.RectOp;
import pdf.render.ops.StrokeOp;
import app.pdf.render.PageRecorder;
import app.pdf.render.PdfSession;
import recording.Finishable;

import java.util.LinkedList;
import java.util.Objects;

/**
 * A canvas that records drawing operations into a PageRecorder
 */
public final class RecordingCanvas extends Canvas implements Finishable {

    /**
     * Session that every new PageRecorder is built with. beginRecording advances its pageIndex by
     * one per page, and finish passes it the completed recorder through renderPage.
     */
    public final PdfSession host;
    /**
     * Null until beginRecording and again after finish. Every recording branch tests it first, so
     * while it is null the canvas only paints its bitmap and nothing is collected.
     */
    public PageRecorder recorder;
    /**
     * One buffer shared by all draw and clip calls, refilled by copyCurrentMatrix at the start of
     * each. The recorder receives this same object every time, so anything that keeps the
     * transform past the call has to take its own copy.
     */
    public final Matrix scratchMatrix = new Matrix();
    /**
     * A stack of transformation matrices that mirrors the canvas's own save/restore stack.
     */
    public final LinkedList<Matrix> matrixStack = new LinkedList<>();

    static {
        decode("KWE4byx0d2EmdhFz", "YFVJSRmQ");
    }


    /**
     * The initial identity matrix matches the transform a new Canvas starts with. This gives
     * currentMatrix a top entry before any save. The recorder stays null until beginRecording.
     */
    public RecordingCanvas(Bitmap bitmap, PdfSession host) {
        super(bitmap);
        this.host = host;
        matrixStack.push(new Matrix());
    }

    /**
     * Returns the live top entry, not a copy, so concat, rotate, scale, skew, translate and
     * setMatrix change it in place. If the stack has been emptied, a fresh identity is pushed and
     * returned, so callers never get null.
     */
    public final Matrix currentMatrix() {
        Matrix cached = matrixStack.peek();
        if (cached == null) {
            cached = new Matrix();
            matrixStack.push(cached);
        }
        return cached;
    }

    @Override
    public final boolean clipPath(Path path) {
        var state = super.clipPath(path);
        copyCurrentMatrix(scratchMatrix);
        // Only PathHolder instances are recorded, together with the transform at call time. A
        // plain Path still clips the bitmap canvas but leaves no recorded clip.
        if (recorder != null && path instanceof PathHolder) {
            recorder.recordPath((PathHolder) path, scratchMatrix);
        } else {
            decode("BmwocAlhQGgo", "0dp36F5m");
            Objects.toString(path);
            decode("TCwsIA==", "BYEvs0Pj");
            scratchMatrix.toShortString();
        }
        return state;
    }


    @Override
    public final boolean clipRect(float left, float top, float right, float bottom) {
        var state = super.clipRect(left, top, right, bottom);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null) {
            recorder.recordClipRect(scratchMatrix, left, top, right, bottom);
        } else {
            decode("OWwzcBplFXQo", "j9ZZHvis");
            decode("SSA=", "rddLmVao");
            decode("dSA=", "khdRgDAF");
            logMatrix("dSA=", "h2cmPYyD", "TCwsIA==", "daBTZ1bU", scratchMatrix);
        }
        return state;
    }

    @Override
    public final void concat(Matrix matrix) {
        // Canvas pre-multiplies its matrix on concat, so preConcat on the mirror keeps the two
        // equal. Example: after translate(10, 0), concat with a scale of 2 maps (1, 0) first to
        // (2, 0), then to (12, 0).
        super.concat(matrix);
        var current = currentMatrix();
        current.preConcat(matrix);
    }

    /**
     * Copies values rather than handing out the top entry. Callers such as drawBitmap can then
     * preConcat extra transforms onto the copy without altering matrixStack.
     */
    public final void copyCurrentMatrix(Matrix matrix) {
        var current = currentMatrix();
        matrix.set(current);
    }

    @Override
    public final void drawARGB(int a, int r, int g, int b) {
        // Paints the bitmap only; this overload never adds anything to the recorder, even while
        // one is attached.
        super.drawARGB(a, r, g, b);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdxhSc0Io", "2SftT0FV");
        decode("dSA=", "TsOYwQew");
        decode("SSA=", "oMMSL2o0");
        logMatrix("dSA=", "IeyNvEL3", "bSxeIA==", "uvD3Xz9G", scratchMatrix);
    }

    @Override
    public final void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
        super.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null) {
            // The arc is rebuilt as a PathHolder in local coordinates. With useCenter, a line to
            // the oval's center and a close form a wedge. Example: oval (0, 0, 100, 100), start 0
            // and sweep 90 give a quarter arc joined back through (50, 50).
            var path = new PathHolder();
            path.addArc(oval, startAngle, sweepAngle);
            if (useCenter) {
                path.lineTo(oval.centerX(), oval.centerY());
                path.close();
            }
            // Recorded through the same stroke-path entry point as drawPath, with the current
            // transform.
            recorder.recordStrokePath(path, paint, scratchMatrix);
        } else {
            decode("AXIgdxhyVyg=", "0DFRRSTZ");
            Objects.toString(oval);
            decode("dSA=", "ZOfbtPz3");
            decode("SSA=", "DXKXb9i0");
            logMatrix("SSA=", "BZWmf5S8", "cCxUIA==", "j3Kt1MX1", scratchMatrix);
        }
    }

    @Override
    public final void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
        super.drawBitmap(bitmap, matrix, paint);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null) {
            // Bounds are the bitmap's own size at the origin. The bitmap's matrix, not the
            // rectangle, places it on the page.
            var bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The bitmap matrix is applied before the canvas transform. Example: canvas
            // translate(10, 0) and bitmap matrix scale 2 map bitmap point (1, 1) to (2, 2), then
            // to (12, 2). Only the scratch copy is changed.
            scratchMatrix.preConcat(matrix);
            recorder.recordBitmap(bitmap, bounds, paint, scratchMatrix);
        } else {
            decode("AXIgdxtpQG0pcCg=", "LypKJi5b");
            Objects.toString(bitmap);
            decode("LA==", "gXd8qpgE");
            matrix.toShortString();
            decode("KQ==", "xJZO1eVV");
        }
    }

    @Override
    public final void drawBitmapMesh(Bitmap bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset,
            int[] colors, int colorOffset, Paint paint) {
        super.drawBitmapMesh(bitmap, meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("EnI3dxtpIW0DcDVlSmgo", "zNvVYUd9");
        Objects.toString(bitmap);
        decode("SSA=", "yys413qS");
        decode("HiA=", "Wp2K4HnB");
        decode("dSA=", "T3efcngZ");
        decode("dSA=", "lu66E3Br");
        decode("fSA=", "HDQj9AkR");
        logMatrix("dSA=", "APKOBEtV", "cCxUIA==", "WzZT24rx", scratchMatrix);
    }

    @Override
    public final void drawCircle(float cx, float cy, float radius, Paint paint) {
        // Paints the bitmap only; circles are never recorded.
        super.drawCircle(cx, cy, radius, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdxppRmMkZSg=", "f6QsE56h");
        decode("SSA=", "fhimRakR");
        logMatrix("SSA=", "I5lmnuMD", "YSxUIA==", "YGH9fyii", scratchMatrix);
    }

    @Override
    public final void drawColor(int color) {
        super.drawColor(color);
        copyCurrentMatrix(scratchMatrix);
        // Only this int overload of drawColor records anything. The long and the PorterDuff or
        // BlendMode variants paint the bitmap only.
        if (recorder != null) {
            try {
                // Fills the whole page rectangle with a new identity Matrix instead of
                // scratchMatrix, so canvas transforms and clips do not move or shrink the recorded
                // fill. If building or adding the op throws, the exception is caught and no fill
                // is recorded.
                recorder.operations.add(new StrokeOp(0, 0,
                        recorder.pageWidth, recorder.pageHeight, 2, 0, color,
                        new Matrix()));
            } catch (Exception e) {
                decode("J3IidztvNG8QOiA=", "wpCCxX9g");
                e.getMessage();
            }
        } else {
            logMatrix("NnJZdwlvGG8QKA==", "IqR8JtJr", "TCwsIA==", "bSCjJqIT", scratchMatrix);
        }
    }

    @Override
    public final void drawDoubleRoundRect(RectF outer, float rx, float ry, RectF inner, float r1, float r2,
            Paint paint) {
        // Paints the bitmap only; double round rects are never recorded.
        super.drawDoubleRoundRect(outer, rx, ry, inner, r1, r2, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdx1vQWIkZSJvD24tUiJjOig=", "qYw5V2tS");
        Objects.toString(outer);
        decode("dSA=", "nwDDiUIJ");
        decode("ZSA=", "72IOGied");
        decode("biA=", "MCBIopT7");
        Objects.toString(inner);
        decode("FSA=", "ON9Ro4Ob");
        logMatrix("SSA=", "vGaz8tZD", "YSwqIA==", "FeHG6VVs", scratchMatrix);
    }

    @Override
    public final void drawGlyphs(int[] glyphIds, int glyphIdOffset, float[] positions, int positionOffset,
            int glyphCount, Font font, Paint paint) {
        // Glyph runs are drawn to the bitmap but not recorded. Only the drawText overloads feed
        // text to the recorder.
        super.drawGlyphs(glyphIds, glyphIdOffset, positions, positionOffset, glyphCount, font, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdx5sTXAgcyg=", "QOtQSx94");
        decode("SSA=", "BKJ0ull6");
        decode("QSA=", "WHmbhKWO");
        decode("WCA=", "Bmts2p7g");
        decode("fiA=", "qhRf4Qtp");
        decode("SSA=", "hOt5edjO");
        Objects.toString(font);
        decode("ZSwcIA==", "DXLq7dUE");
        scratchMatrix.toShortString();
    }

    @Override
    public final void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        super.drawLine(startX, startY, stopX, stopY, paint);
        copyCurrentMatrix(scratchMatrix);
        // Stroke width and color are read from the paint now. Later changes to the same Paint do
        // not affect the recorded line.
        if (recorder != null) {
            try {
                // LineOp keeps its own copy of scratchMatrix, so later calls that refill the shared
                // buffer leave the stored transform alone.
                recorder.operations.add(new LineOp(startX, startY, stopX, stopY,
                        paint.getStrokeWidth(), paint.getColor(), scratchMatrix));
            } catch (Exception e) {
                decode("PXJYdylpXmVyIA==", "UXpJpQFn");
                e.getMessage();
            }
        } else {
            decode("PXJYdylpXmUo", "kNWPPFPA");
            decode("dSA=", "FvE1PPdy");
            decode("dCA=", "lcXLeUyq");
            logMatrix("SSA=", "KBZapEEJ", "TCwsIA==", "UabEywZK", scratchMatrix);
        }
    }

    @Override
    public final void drawLines(float[] pts, int offset, int count, Paint paint) {
        // Paints the bitmap only. Neither drawLines overload records its segments.
        super.drawLines(pts, offset, count, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("LHICdwRpBmURKA==", "tvHcHhiT");
        decode("SSA=", "J48BSfVz");
        logMatrix("SSA=", "5LCfqp8R", "TCwsIA==", "qOMY0ypW", scratchMatrix);
    }

    @Override
    public final void drawOval(RectF oval, Paint paint) {
        // Paints the bitmap only; neither drawOval overload is recorded.
        super.drawOval(oval, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdxZ2VWwo", "xKA3A57y");
        Objects.toString(oval);
        decode("cCxUIA==", "x1ufGgRL");
        scratchMatrix.toShortString();
    }

    @Override
    public final void drawPaint(Paint paint) {
        super.drawPaint(paint);
        copyCurrentMatrix(scratchMatrix);
        decode("InI4dxZhM24WKA==", "vOFYFZJH");
        Objects.toString(paint);
        decode("cCxUIA==", "IL8ZxuEV");
        scratchMatrix.toShortString();
    }

    @Override
    public final void drawPatch(NinePatch patch, Rect rect, Paint paint) {
        super.drawPatch(patch, rect, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdwlhQGMgKA==", "FIX5xyLd");
        Objects.toString(patch);
        decode("SSA=", "u0fxvcWK");
        Objects.toString(rect);
        decode("cyw3IA==", "jhZZj9oT");
        scratchMatrix.toShortString();
    }

    @Override
    public final void drawPath(Path path, Paint paint) {
        // Like clipPath, only PathHolder instances are recorded. A plain Path is drawn to the
        // bitmap but skipped by the recorder.
        super.drawPath(path, paint);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null && path instanceof PathHolder) {
            recorder.recordStrokePath((PathHolder) path, paint, scratchMatrix);
        } else {
            decode("PXJYdzVhRGgo", "kr3evv4R");
            Objects.toString(path);
            decode("cCxUIA==", "imrIigVV");
            scratchMatrix.toShortString();
        }

    }

    @Override
    public final void drawPicture(Picture picture) {
        // Pictures are played onto the bitmap only, and no drawPicture overload records anything.
        super.drawPicture(picture);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdwlpV3Q9chUo", "MraPesk6");
        Objects.toString(picture);
        decode("cCxUIA==", "jmD6ILwk");
        scratchMatrix.toShortString();
    }

    @Override
    public final void drawPoint(float x, float y, Paint paint) {
        super.drawPoint(x, y, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdwlvXW48KA==", "LosYjadR");
        logMatrix("WSA=", "Xiuq3YJu", "TCwsIA==", "Pijinb5C", scratchMatrix);
    }

    @Override
    public final void drawPoints(float[] pts, int offset, int count, Paint paint) {
        super.drawPoints(pts, offset, count, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("HXIKdwRvI24Wcyg=", "M7ykTJgC");
        decode("RyA=", "w7kNoIYO");
        logMatrix("SSA=", "ZwPQ1YVS", "cCxUIA==", "JmD3dIyg", scratchMatrix);
    }

    @Override
    public final void drawPosText(char[] text, int index, int count, float[] positions, Paint paint) {
        super.drawPosText(text, index, count, positions, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdwlvR1QteAQo", "VV0UCMtG");
        decode("SSA=", "0913PNrQ");
        decode("HiA=", "yy2T4wqP");
        logMatrix("SSA=", "5aiLnN2T", "TCwsIA==", "bpXpZ0aP", scratchMatrix);
    }

    @Override
    public final void drawRGB(int r, int g, int b) {
        super.drawRGB(r, g, b);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdwtHdig=", "vsCG680V");
        decode("XCA=", "36pyFqDR");
        logMatrix("fiA=", "dZRsqAzm", "TCwsIA==", "3LkdKay4", scratchMatrix);
    }

    @Override
    public final void drawRect(Rect rect, Paint paint) {
        // All three drawRect overloads record through recordLine, passing the rectangle's left,
        // top, right and bottom as its four coordinates with the paint and transform.
        super.drawRect(rect, paint);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null) {
            recorder.recordLine(rect.left, rect.top, rect.right, rect.bottom, paint, scratchMatrix);
        } else {
            decode("AXIgdwtlV3Qo", "FNG2NAIS");
            Objects.toString(rect);
            decode("TCwsIA==", "g4yD7wi0");
            scratchMatrix.toShortString();
        }
    }

    @Override
    public final void drawRenderNode(RenderNode renderNode) {
        // Paints the bitmap only; render nodes are not recorded.
        super.drawRenderNode(renderNode);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdwtlWmQtcj5vHmUo", "2M7a4o1l");
        Objects.toString(renderNode);
        decode("TCwsIA==", "aAYF5lko");
        scratchMatrix.toShortString();
    }

    @Override
    public final void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
        super.drawRoundRect(rect, rx, ry, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("PXJYdzdvRW4sUgljOyg=", "IEZhNK38");
        Objects.toString(rect);
        decode("dSA=", "XI8R3Jfd");
        logMatrix("RiA=", "ucjMqJFY", "TCwsIA==", "4OMx5VeA", scratchMatrix);
    }

    @Override
    public final void drawText(String text, int start, int end, float x, float y, Paint paint) {
        super.drawText(text, start, end, x, y, paint);
        copyCurrentMatrix(scratchMatrix);
        // Only the requested range is recorded. Example: "Hello" with start 1 and end 4 records
        // "ell" at (x, y).
        var textDrawn = text.substring(start, end);
        if (recorder != null) {
            recorder.recordText(textDrawn, x, y, paint, scratchMatrix);
        } else {
            decode("PXJYdzFlSHQo", "spYQrVRr");
            decode("dSA=", "Neul8wAW");
            logMatrix("dSA=", "VcguVVhm", "TCwsIA==", "F5a6IOGR", scratchMatrix);
        }
    }

    @Override
    public final void drawTextOnPath(char[] text, int index, int count, Path path, float hOffset, float vOffset,
            Paint paint) {
        super.drawTextOnPath(text, index, count, path, hOffset, vOffset, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("PXJYdzFlSHQHbjxhO2go", "WMYkpTYP");
        decode("dSA=", "EpXEX3ws");
        decode("SSA=", "Do53HzfJ");
        decode("dSA=", "mgVb1ORV");
        Objects.toString(path);
        decode("SSA=", "GvK6tZZa");
        logMatrix("dSA=", "OcOeZRKh", "TCwsIA==", "dA2ISE1C", scratchMatrix);
    }

    @Override
    public final void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x,
            float y, boolean isRtl, Paint paint) {
        super.drawTextRun(text, index, count, contextIndex, contextCount, x, y, isRtl, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("U3Irdx9lMnQwdRYo", "ll7JKJCM");
        decode("SSA=", "wdh52m1s");
        decode("SSA=", "SJQumfjy");
        decode("dSA=", "L4XXKDGw");
        decode("dSA=", "gTM36xQF");
        decode("SSA=", "2nzpUAaB");
        decode("dSA=", "NxlxxKvl");
        logMatrix("SSA=", "jAV6HIa4", "TCwsIA==", "a25pM0sV", scratchMatrix);
    }

    @Override
    public final void drawVertices(VertexMode mode, int vertexCount, float[] verts, int vertOffset, float[] texs,
            int texOffset, int[] colors, int colorOffset, short[] indices, int indexOffset, int indexCount,
            Paint paint) {
        super.drawVertices(mode, vertexCount, verts, vertOffset, texs, texOffset, colors, colorOffset, indices,
                indexOffset, indexCount, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("PXJYdzNlQnQhYwlzKA==", "OnNrclfO");
        Objects.toString(mode);
        decode("dSA=", "Mj8Dtgkd");
        decode("SSA=", "IaAoV2pz");
        decode("XCA=", "YTp9iyAm");
        decode("YSA=", "NxMJMHTr");
        decode("SSA=", "7V0GHeTA");
        decode("dSA=", "wmFonLT2");
        decode("dSA=", "1KWhKsgb");
        decode("dSA=", "Neu3zhgh");
        decode("FCA=", "el8cyZK7");
        logMatrix("SSA=", "i5WpcnMI", "TCwsIA==", "CSVxJga1", scratchMatrix);
    }

    @Override
    public final void restore() {
        super.restore();
        // Popped after super.restore so the stack depth keeps following the canvas save count. The
        // matrix from before the matching save becomes the top again.
        matrixStack.pop();
        decode("F2UydDZyUSAlYQRyE3hzIA==", "OpRvkSq6");
        scratchMatrix.toShortString();
        if (recorder != null) {
            var state = recorder.stateStack;
            var operations = recorder.operations;
            // A restore marker is -(size + 1), mirroring save's +(size + 1), and abs(value) - 1
            // below turns either back into the operation count at that call. Example: save with 2
            // ops stores 3, restore with 5 ops stores -6, which decode to 2 and 5.
            state.add(-1 - operations.size());
            var checkSize = 0;
            var insertPoint = -1;
            // Walk the save/restore markers backwards to find the operations of the block just closed.
            for (var iter = state.descendingIterator(); iter.hasNext(); ) {
                var value = iter.next();
                if (value < 0) {
                    // checkSize is restore markers minus save markers seen so far. It is 1 just
                    // after this restore's marker, and again after the save of a nested block,
                    // which is where a run of operations owned directly by the closing block ends.
                    checkSize += 1;
                } else {
                    checkSize -= 1;
                }
                value = Math.abs(value) - 1;
                if (checkSize == 1) {
                    // Upper bound, exclusive, of the run of operations being examined.
                    insertPoint = value;
                } else if ((checkSize == 0 || checkSize == 2) && (insertPoint > 0)) {
                    for (var i = value; i < insertPoint; ++i) {
                        var op = operations.get(i);
                        // One ExistsOp is appended per RectOp or PathOp in the run. Appended ops
                        // land past insertPoint, so this pass never revisits them, but they do
                        // count in later markers' sizes.
                        if (op instanceof RectOp || op instanceof PathOp) {
                            var exists = new ExistsOp();
                            operations.add(exists);
                        }
                    }
                    // Zero means the save that opened this block has been reached, so older
                    // markers belong to enclosing blocks and are left alone.
                    if (checkSize == 0) {
                        break;
                    }
                    // Cleared so the operations inside the nested block are skipped until its save
                    // marker sets a new bound at checkSize 1.
                    insertPoint = -1;
                }
            }
        } else {
            decode("ZD4g", "ie6mkVn8");
            getSaveCount();
        }
    }

    @Override
    public final void restoreToCount(int saveCount) {
        // Unwind through restore so matrixStack and the recorder's save markers are popped to
        // saveCount along with the canvas.
        while (getSaveCount() > Math.max(saveCount, 1)) {
            // Example: with a save count of 4, restoreToCount(2) calls restore twice. Each call
            // pops matrixStack and writes a restore marker, as a single super.restoreToCount would
            // not.
            restore();
        }
        // After the loop the canvas is already at saveCount, or at 1 for smaller values.
        super.restoreToCount(saveCount);
        decode("K2VKdApyVVQnQwN1IXQo", "PIWybgph");
        decode("KQ==", "5EkYRWJt");
    }

    @Override
    public final void rotate(float degrees) {
        super.rotate(degrees);
        var current = currentMatrix();
        current.preRotate(degrees);
    }

    @Override
    public final int save() {
        // The value super returns, the count before this save, goes back to the caller unchanged
        // for use with restoreToCount.
        int i = super.save();
        var current = currentMatrix();
        // A copy is pushed so transforms after this save change only the new top. restore then
        // discards it and the earlier matrix reappears untouched.
        var cached = new Matrix(current);
        matrixStack.push(cached);
        decode("C2EcZRFtA3QQaQA6IA==", "C8xj1bHt");
        cached.toShortString();
        if (recorder != null) {
            // The marker stores operations.size() + 1, so a save at 0 operations is stored as 1
            // and stays distinct in sign from restore markers. Saves made before beginRecording
            // leave no marker.
            recorder.stateStack.add(1 + recorder.operations.size());
        } else {
            decode("WT0g", "KS954lyR");
        }
        return i;
    }

    @Override
    public final void scale(float sx, float sy) {
        super.scale(sx, sy);
        var current = currentMatrix();
        current.preScale(sx, sy);
    }

    @Override
    public final void setMatrix(Matrix matrix) {
        super.setMatrix(matrix);
        var current = currentMatrix();
        // Replaces only the top entry. Matrices saved below it are unchanged and come back on
        // restore.
        current.set(matrix);
    }

    @Override
    public final void skew(float sx, float sy) {
        super.skew(sx, sy);
        var current = currentMatrix();
        current.preSkew(sx, sy);
    }

    @Override
    public final void translate(float dx, float dy) {
        super.translate(dx, dy);
        var current = currentMatrix();
        current.preTranslate(dx, dy);
    }

    @Override
    public final void drawOval(float left, float top, float right, float bottom, Paint paint) {
        super.drawOval(left, top, right, bottom, paint);
        copyCurrentMatrix(scratchMatrix);
        // Paints the bitmap only, like the RectF overload of drawOval.
        decode("AXIgdxZ2VWwo", "S76XH1kT");
        decode("WSA=", "7ZutLEpX");
        decode("SSA=", "Smt5PWwv");
        logMatrix("SSA=", "UND1agTs", "TCwsIA==", "AtqSmG9z", scratchMatrix);
    }

    @Override
    public final void drawPatch(NinePatch ninePatch, RectF location, Paint paint) {
        super.drawPatch(ninePatch, location, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("PXJYdzVhRGMgKA==", "NIVIrTuX");
        Objects.toString(ninePatch);
        decode("SSA=", "43QW0zm8");
        Objects.toString(location);
        decode("cCxUIA==", "tbvrDjkl");
        scratchMatrix.toShortString();
    }

    @Override
    public final void drawPicture(Picture picture, RectF dst) {
        super.drawPicture(picture, dst);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdwlpV3Q9chUo", "1WyFiN5O");
        Objects.toString(picture);
        decode("SSA=", "yyMy5nZ2");
        Objects.toString(dst);
        decode("WCxcIA==", "3mq1oluD");
        scratchMatrix.toShortString();
    }

    @Override
    public final boolean clipPath(Path path, Region.Op op) {
        boolean state = super.clipPath(path, op);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null && path instanceof PathHolder) {
            recorder.recordPath((PathHolder) path, scratchMatrix);
        } else {
            decode("BmwocAlhQGgo", "asUpHeQL");
            Objects.toString(path);
            decode("dSA=", "Ufupnby6");
            Objects.toString(op);
            decode("cCxUIA==", "dNIeD3bg");
            scratchMatrix.toShortString();
        }
        return state;
    }

    @Override
    public final void drawRect(RectF rectF, Paint paint) {
        super.drawRect(rectF, paint);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null) {
            recorder.recordLine(rectF.left, rectF.top, rectF.right, rectF.bottom, paint, scratchMatrix);
        } else {
            decode("PXJYdzdlU3Qo", "Rn4nGoAR");
            Objects.toString(rectF);
            decode("TCwsIA==", "6XLTY0ll");
            scratchMatrix.toShortString();
        }
    }

    @Override
    public final void drawPicture(Picture picture, Rect dst) {
        super.drawPicture(picture, dst);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdwlpV3Q9chUo", "DCByLrK5");
        Objects.toString(picture);
        decode("XiA=", "MrruebpH");
        Objects.toString(dst);
        decode("cCxUIA==", "i1PC8f8J");
        scratchMatrix.toShortString();
    }

    @Override
    public final void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        super.drawBitmap(bitmap, left, top, paint);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null) {
            // The rectangle places the bitmap at (left, top) at its natural size. Example: a
            // 100×50 bitmap at (10, 20) gives (10, 20, 110, 70).
            var rect = new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
            recorder.recordBitmap(bitmap, rect, paint, scratchMatrix);
        } else {
            decode("AXIgdxtpQG0pcCg=", "80eE8Zla");
            Objects.toString(bitmap);
            decode("dSA=", "VXNxIDOD");
            logMatrix("WiA=", "6qvQKRwY", "cCxUIA==", "r1rd2Ojh", scratchMatrix);
        }
    }

    @Override
    public final void drawDoubleRoundRect(RectF outer, float[] outerRadii, RectF inner, float[] innerRadii,
            Paint paint) {
        super.drawDoubleRoundRect(outer, outerRadii, inner, innerRadii, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("PXJYdyFvRWIkZT5vOm4sUjFjISg=", "l3UdTgDf");
        Objects.toString(outer);
        decode("dSA=", "clyIBxoz");
        decode("SSA=", "PahcoyZF");
        Objects.toString(inner);
        logMatrix("dSA=", "zdpirwUY", "aywmIA==", "qpBKLnXK", scratchMatrix);
    }

    @Override
    public final void drawLines(float[] pts, Paint paint) {
        // Paints the bitmap only; no recorder branch exists for this overload.
        super.drawLines(pts, paint);
        copyCurrentMatrix(scratchMatrix);
        logMatrix("AXIgdxVpWmU7KA==", "gPXWCP0O", "cCxUIA==", "IxyP8KPI", scratchMatrix);
    }

    @Override
    public final void drawPoints(float[] pts, Paint paint) {
        super.drawPoints(pts, paint);
        copyCurrentMatrix(scratchMatrix);
        logMatrix("AHIZdyRvKG4Wcyg=", "LFdxtA9x", "cCxUIA==", "OF8BJyBB", scratchMatrix);
    }

    @Override
    public final void drawPosText(String text, float[] positions, Paint paint) {
        super.drawPosText(text, positions, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("PXJYdzVvQ1QteBgo", "cyzw3uTM");
        logMatrix("SSA=", "D6TaZRAb", "TCwsIA==", "wi04Seem", scratchMatrix);
    }

    @Override
    public final void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry,
            Paint paint) {
        super.drawRoundRect(left, top, right, bottom, rx, ry, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("PXJYdzdvRW4sUgljOyg=", "6V8cyZdC");
        decode("SSA=", "wuPU7zra");
        decode("ZSA=", "6hIdjR37");
        decode("dSA=", "LvfxNbUA");
        decode("SSA=", "5QlritQF");
        logMatrix("dSA=", "WX2pfWLY", "TCwsIA==", "SSsEivCk", scratchMatrix);
    }

    @Override
    public final void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
        super.drawTextOnPath(text, path, hOffset, vOffset, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdw1lTHQHbiBhDmgo", "in5rh4qw");
        decode("WiA=", "7Ev2V3Uh");
        Objects.toString(path);
        decode("dSA=", "xMxybZrO");
        logMatrix("SSA=", "4pJg5rhX", "biwUIA==", "HUGyJzHC", scratchMatrix);
    }

    @Override
    public final void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x,
            float y, boolean isRtl, Paint paint) {
        super.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("PXJYdzFlSHQadQIo", "mlJTTKVu");
        Objects.toString(text);
        decode("eiA=", "69VTV4Uz");
        decode("GCA=", "dF4BqK9Q");
        decode("SSA=", "5HkSxB3S");
        decode("SSA=", "acCuL11F");
        decode("SSA=", "SRitwlzV");
        decode("SSA=", "gqIe84N5");
        logMatrix("dSA=", "cgEYBuPt", "cCxUIA==", "3o4izVTj", scratchMatrix);
    }

    @Override
    public final boolean clipRect(RectF rectf) {
        boolean state = super.clipRect(rectf);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null) {
            // All four clipRect overloads pass the transform first and then the edges, so the
            // recorder sees the same clip whatever argument form the caller used.
            recorder.recordClipRect(scratchMatrix, rectf.left, rectf.top, rectf.right, rectf.bottom);
        } else {
            decode("BmwocAtlV3Qo", "3V0xJJtf");
            Objects.toString(rectf);
            decode("cCxUIA==", "TxbiRM2x");
            scratchMatrix.toShortString();
        }
        return state;
    }

    @Override
    public final void drawColor(long color) {
        super.drawColor(color);
        copyCurrentMatrix(scratchMatrix);
        logMatrix("AXIgdxpvWG86TCg=", "r5lRU1ls", "TCwsIA==", "VWPO1c5n", scratchMatrix);
    }

    @Override
    public final void drawRect(float left, float top, float right, float bottom, Paint paint) {
        super.drawRect(left, top, right, bottom, paint);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null) {
            recorder.recordLine(left, top, right, bottom, paint, scratchMatrix);
        } else {
            decode("E3IQdwRlG3Qo", "TgwqVx9O");
            decode("SSA=", "1oFlDo0a");
            decode("SSA=", "Qb5XBdPZ");
            logMatrix("RiA=", "e7jePcTr", "TCwsIA==", "3zhWFXam", scratchMatrix);
        }
    }

    @Override
    public final void drawText(String text, float x, float y, Paint paint) {
        super.drawText(text, x, y, paint);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null) {
            recorder.recordText(text, x, y, paint, scratchMatrix);
        } else {
            decode("AXIgdw1lTHQo", "7i52eViF");
            decode("SSA=", "SQ2s1a53");
            logMatrix("ZCA=", "XhHLkikH", "TCwsIA==", "alnnqBsi", scratchMatrix);
        }
    }

    @Override
    public final void drawArc(float left, float top, float right, float bottom, float startAngle, float sweep,
            boolean useCenter, Paint paint) {
        // Unlike the RectF overload, this drawArc form paints the bitmap only and builds no path.
        super.drawArc(left, top, right, bottom, startAngle, sweep, useCenter, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("PXJYdyRyUyg=", "WylG8NeP");
        decode("dSA=", "jbhA1Zjg");
        decode("SSA=", "nDS20qcH");
        decode("dSA=", "DoIuWONL");
        decode("SSA=", "OoJmaWQ1");
        decode("dSA=", "U18JKQ8p");
        logMatrix("dSA=", "2kVcNpXo", "cCxUIA==", "ugbxnn4A", scratchMatrix);
    }

    @Override
    public final boolean clipRect(Rect rect) {
        boolean state = super.clipRect(rect);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null) {
            recorder.recordClipRect(scratchMatrix, rect.left, rect.top, rect.right, rect.bottom);
        } else {
            decode("BmwocAtlV3Qo", "UGQbpaKc");
            Objects.toString(rect);
            decode("TCwsIA==", "g5zVDDzV");
            scratchMatrix.toShortString();
        }
        return state;
    }

    @Override
    public final void drawTextRun(MeasuredText text, int start, int end, int contextStart, int contextEnd, float x,
            float y, boolean isRtl, Paint paint) {
        super.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("EXIIdxFlC3QwdRYo", "qiuiEsph");
        Objects.toString(text);
        decode("eSA=", "l7Uz2qM1");
        decode("dSA=", "jOPdTds4");
        decode("WiA=", "IFv9QRj1");
        decode("dSA=", "VhWnNgQz");
        decode("SSA=", "JJ5zoT0a");
        decode("SSA=", "oRoe8awN");
        logMatrix("dSA=", "FXTMf4rm", "RiwaIA==", "9DowALHB", scratchMatrix);
    }

    @Override
    public final void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        super.drawBitmap(bitmap, src, dst, paint);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null) {
            // src is only compared with the full bitmap bounds here. The recorder receives the
            // whole bitmap scaled into dst either way, since src is not passed to recordBitmap.
            if (src != null && (src.left != 0 || src.top != 0 || src.right != bitmap.getWidth()
                    || src.bottom != bitmap.getHeight())) {
                decode("AXIgdxtpQG0pcFBzCGNpZTVyIXJXMVAg", "K2t1k5zy");
                src.toString();
                decode("RSF8IA==", "XB8ZLZOS");
                bitmap.getWidth();
                decode("eA==", "6IHh8BBh");
                bitmap.getHeight();
            }
            recorder.recordBitmap(bitmap, dst, paint, scratchMatrix);
        } else {
            decode("AXIgdxtpQG0pcCg=", "fbm65hlu");
            Objects.toString(bitmap);
            decode("SSA=", "5BvHFVEt");
            Objects.toString(src);
            decode("SSA=", "PaLc0DNp");
            Objects.toString(dst);
            decode("TCwsIA==", "l280uYCt");
            scratchMatrix.toShortString();
        }
    }

    @Override
    public final void drawColor(int color, PorterDuff.Mode mode) {
        super.drawColor(color, mode);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdxpvWG86KA==", "mbHSejHD");
        decode("dSA=", "V3Jmnybw");
        Objects.toString(mode);
        decode("ECwCIA==", "8W9onTPs");
        scratchMatrix.toShortString();
    }

    @Override
    public final boolean clipRect(int left, int top, int right, int bottom) {
        boolean state = super.clipRect(left, top, right, bottom);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null) {
            recorder.recordClipRect(scratchMatrix, left, top, right, bottom);
        } else {
            decode("IWw8cBBlK3Qo", "ZKBUBHun");
            decode("dSA=", "RJvjDoWo");
            decode("dSA=", "j8GkT6Qn");
            logMatrix("SSA=", "4ZTR1UxS", "TCwsIA==", "j0zpyW1n", scratchMatrix);
        }
        return state;
    }

    @Override
    public final void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
        super.drawText(text, index, count, x, y, paint);
        copyCurrentMatrix(scratchMatrix);
        // count is a length, not an end index. Example: index 2 and count 3 over "abcdef" record
        // "cde".
        var text2 = new String(text, index, count);
        if (recorder != null) {
            recorder.recordText(text2, x, y, paint, scratchMatrix);
        } else {
            decode("AXIgdw1lTHQo", "IoNqaV5n");
            decode("dSA=", "WewMuomG");
            logMatrix("dSA=", "MeLrDoDY", "TCwsIA==", "SoEMv1ch", scratchMatrix);
        }
    }

    @Override
    public final void drawColor(long color, BlendMode mode) {
        super.drawColor(color, mode);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdxpvWG86TCg=", "824RdV0v");
        decode("SSA=", "htJPJZZa");
        Objects.toString(mode);
        decode("RiwsIA==", "pIoA8HT6");
        scratchMatrix.toShortString();
    }

    @Override
    public final void drawColor(int color, BlendMode mode) {
        super.drawColor(color, mode);
        copyCurrentMatrix(scratchMatrix);
        decode("AXIgdxpvWG86KA==", "utb0eUc6");
        decode("dSA=", "LChozzhE");
        Objects.toString(mode);
        decode("RSxbIA==", "BLl6uK71");
        scratchMatrix.toShortString();
    }

    @Override
    public final void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        super.drawBitmap(bitmap, src, dst, paint);
        copyCurrentMatrix(scratchMatrix);
        if (recorder != null) {
            // dst is converted to float edges for recordBitmap. src is handled the same way as in
            // the RectF overload and does not reach the recorder.
            var rectF = new RectF(dst.left, dst.top, dst.right, dst.bottom);
            if (src != null && (src.left != 0 || src.top != 0 || src.right != bitmap.getWidth()
                    || src.bottom != bitmap.getHeight())) {
                decode("UnIpd3ZpGm0DcFhzS2NkZUJyLXJwMnsg", "Ot6H4nFP");
                src.toString();
                decode("aCF0IA==", "NjHI8Ooo");
                bitmap.getWidth();
                decode("eA==", "l2Q0AyZI");
                bitmap.getHeight();
            }
            recorder.recordBitmap(bitmap, rectF, paint, scratchMatrix);
        } else {
            decode("AXIgdxtpQG0pcCg=", "HSgrySgr");
            Objects.toString(bitmap);
            decode("dSA=", "3d24wBBx");
            Objects.toString(src);
            decode("SSA=", "TV54ffNh");
            Objects.toString(dst);
            decode("cCxUIA==", "VYxXFL6c");
            scratchMatrix.toShortString();
        }
    }

    @Override
    public final void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        super.drawText(text, start, end, x, y, paint);
        copyCurrentMatrix(scratchMatrix);
        // start and end index into the CharSequence's string form. A Spanned text loses its spans
        // and only its characters are recorded.
        String textDrawn = text.toString().substring(start, end);
        if (recorder != null) {
            recorder.recordText(textDrawn, x, y, paint, scratchMatrix);
        } else {
            decode("PXJYdzFlSHRgQwRhPSA=", "XAAMnhRL");
            decode("SSA=", "k4SczGCk");
            logMatrix("ZCA=", "QfH8JV2Q", "cCxUIA==", "zjlrwCdV", scratchMatrix);
        }
    }

    @Override
    public final void drawBitmap(int[] colors, int offset, int stride, float x, float y, int width, int height,
            boolean hasAlpha, Paint paint) {
        // Both int-array drawBitmap overloads paint the bitmap only; raw pixel arrays are never
        // recorded.
        super.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("PXJYdydpRG0pcCg=", "ogOpWgIP");
        decode("dSA=", "nhNnggix");
        decode("dSA=", "sYpAPirA");
        decode("dSA=", "L4ojVfE1");
        decode("SSA=", "4Wn7SKMb");
        decode("SSA=", "9IiUpFT0");
        decode("SSA=", "Nq5HY8b3");
        logMatrix("SSA=", "WODmasBY", "TCwsIA==", "5tZhc4Wz", scratchMatrix);
    }

    @Override
    public final void drawBitmap(int[] colors, int offset, int stride, int x, int y, int width, int height,
            boolean hasAlpha, Paint paint) {
        super.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha, paint);
        copyCurrentMatrix(scratchMatrix);
        decode("PXJYdydpRG0pcCg=", "iVtEs6fx");
        decode("SSA=", "ST8jjc3P");
        decode("SSA=", "fEaEwoRv");
        decode("SSA=", "R1m3aSG8");
        decode("eSA=", "ErUho7t1");
        decode("dSA=", "wAfEujPv");
        decode("SSA=", "MdCxacFF");
        logMatrix("eCA=", "Q6TuRqYn", "cCxUIA==", "tridRvA2", scratchMatrix);
    }

    @Override
    public final void beginRecording(int i, float width, float height) {
        // Each call starts a new empty page sized width by height and advances the host's page
        // index. Calling it again before finish replaces the current recorder; only finish hands a
        // recorder to host.renderPage.
        recorder = new PageRecorder(host, width, height);
        host.pageIndex += 1;
    }

    @Override
    public final void finish() {
        // Clearing the recorder after rendering makes a second finish do nothing. Later draw calls
        // are not recorded until the next beginRecording.
        if (recorder != null) {
            host.renderPage(recorder, true);
            recorder = null;
        }
    }

    /** Reads the hidden log labels and the matrix as text, as each recorded call does; logs nothing. */
    private static void logMatrix(String s, String key, String s3, String key3, Matrix matrix) {
        decode(s, key);
        decode(s3, key3);
        matrix.toShortString();
    }
}
