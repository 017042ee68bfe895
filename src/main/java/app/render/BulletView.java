package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.layout.LayoutNode;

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

    @Override
    public void draw(Canvas canvas, int originX, int originY, float zoom) {
        if (text.isEmpty()) {
            return;
        }
        float size = paint.getTextSize();
        paint.setTextSize(size * zoom);
        canvas.drawText(text, originX + x * zoom, originY + (y + height) * zoom, paint);
        paint.setTextSize(size);
    }
}
