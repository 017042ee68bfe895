package app.pdf.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.android.spw.PathHolder;

import pdf.render.ops.PathOp;
import pdf.render.ops.PathStyleOp;
import pdf.render.ops.RectOp;
import pdf.render.ops.StrokeOp;
import pdf.render.ops.TextOp;
import pdf.render.ops.PixelsTile;

import app.text.FontManager;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * pdf 文档页构建的操作信息
 */
public final class PageRecorder {
    //渲染操作列表
    public final ArrayList<PageVisitor> operations = new ArrayList<>();
    //关联的 Session
    public final PdfSession session;
    public final LinkedList<Integer> stateStack = new LinkedList<>();
    public final float pageWidth;
    public final float pageHeight;

    static {
        StringDecoder.decode("", "");
    }

    public PageRecorder(PdfSession session, float width, float height) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        this.session = session;
        this.pageWidth = width;
        this.pageHeight = height;
    }

    public final void recordPath(PathHolder path, Matrix matrix) {
        try {
            this.operations.add(new PathOp(path, matrix));
        } catch (Exception e) {
            StringDecoder.decode("", "");
            e.getMessage();
        }
    }

    public final void recordClipRect(Matrix matrix, float x, float y, float rWith, float rHeight) {
        try {
            this.operations.add(new RectOp(matrix, x, y, rWith, rHeight));
        } catch (Exception e) {
            StringDecoder.decode("", "");
            e.getMessage();
        }
    }

    public final void recordBitmap(Bitmap bitmap, RectF dx, Paint paint, Matrix matrix) {
        try {
            int opacity = paint != null ? paint.getAlpha() : 255;
            this.operations.add(new PixelsTile(this.session, bitmap, dx, opacity, matrix));
        } catch (Exception e) {
            StringDecoder.decode("", "");
            e.getMessage();
        }
    }

    public final void recordStrokePath(PathHolder path, Paint paint, Matrix matrix) {
        try {
            float strokeWidth = paint.getStrokeWidth();
            Paint.Style style = paint.getStyle();
            int drawType = style == Paint.Style.STROKE ? 1 : style == Paint.Style.FILL ? 2 : 3;
            int color = paint.getColor();
            this.operations.add(new PathStyleOp(path, drawType, strokeWidth, color, matrix));
        } catch (Exception e) {
            StringDecoder.decode("", "");
            e.getMessage();
        }
    }

    public final void recordLine(float x1, float y1, float x2, float y2, Paint paint, Matrix matrix) {
        try {
            float strokeWidth = paint.getStrokeWidth();
            Paint.Style style = paint.getStyle();
            int drawType = style == Paint.Style.STROKE ? 1 : style == Paint.Style.FILL ? 2 : 3;
            int color = paint.getColor();
            this.operations.add(new StrokeOp(x1, y1, x2, y2, drawType, strokeWidth, color, matrix));
        } catch (Exception e) {
            StringDecoder.decode("", "");
            e.getMessage();
        }
    }

    public final void recordText(String text, float x, float y, Paint paint, Matrix matrix) {
        try {
            addTextOp(text, x, y, paint, matrix);
        } catch (Exception e) {
            StringDecoder.decode("", "");
            e.getMessage();
        }
    }

    public final void addTextOp(String text, float x, float y, Paint paint, Matrix matrix) {
        float fontSize = paint.getTextSize();
        Typeface typeface = paint.getTypeface();
        FontManager manager = FontManager.getInstance();
        String label = manager.paintLabels.get(paint);
        // fall back to a label derived from the built-in typeface
        if (TextUtils.isEmpty(label)) {
            if (typeface == Typeface.SANS_SERIF) {
                label = StringDecoder.decode("", "");
            } else if (typeface == Typeface.SERIF) {
                label = StringDecoder.decode("", "");
            } else if (typeface == Typeface.MONOSPACE) {
                label = StringDecoder.decode("", "");
            } else {
                label = StringDecoder.decode("", "");
            }
        }
        boolean needBold = paint.isFakeBoldText();
        boolean needItalic = paint.getTextSkewX() < 0.0f;
        int color = paint.getColor();

        this.operations.add(new TextOp(text, x, y, fontSize, color, label, needBold, needItalic, matrix));
    }
}
