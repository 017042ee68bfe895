/*
 * Lays out and draws a paragraph's bullet as a layout node: layoutBullet fixes its box from the
 * paint's measurements, and draw renders the text scaled by the zoom. layoutBullet must run before
 * draw, since it supplies the default sign and the box that draw places the text by.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.layout.LayoutContext;
import app.layout.LayoutNode;
import app.params.Document2;

import style.PositionInfo;

/**
 * The bullet or number before a paragraph's first line (kind 13): its text, drawn at the start of
 * the line in the paragraph's first run's size.
 */
public class BulletView extends LayoutNode {
    public String text = "";
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public short getType() {
        return 13;
    }

    /**
     * Places the bullet at the start of the paragraph's first line: at the left indent and the
     * line's top, as wide as its text and a space, as high as the paint's line. A bullet with no
     * text of its own takes the bullet sign.
     */
    public void layoutBullet(Document2 document, LayoutContext context, PositionInfo position, LayoutNode paragraph, int left, int top) {
        // Fills in the sign so the box is measured against real text; the change sticks, so later
        // layouts keep it.
        if (text.isEmpty()) {
            text = "\u2022";
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        x = left;
        y = top;
        // The trailing space leaves room between bullet and text; ceil rounds up so the box never
        // cuts the glyphs, e.g. 14.2 becomes 15.
        width = (int) Math.ceil(paint.measureText(text + " "));
        height = (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public void draw(Canvas canvas, int originX, int originY, float zoom) {
        if (text.isEmpty()) {
            return;
        }
        float size = paint.getTextSize();
        paint.setTextSize(size * zoom);
        // The baseline sits on the box's bottom edge, with both position and size scaled by the
        // zoom.
        canvas.drawText(text, originX + x * zoom, originY + (y + height) * zoom, paint);
        // Restores the size so the paint stays at zoom 1 for the next layout or draw.
        paint.setTextSize(size);
    }
}
