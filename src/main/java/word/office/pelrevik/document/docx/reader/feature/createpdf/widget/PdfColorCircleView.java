/*
 * A swatch that onDraw paints twice: once as a fill in the set colour, then as an outline whose
 * width and colour depend on isSelected. setColor and setSelected both invalidate, so a change is
 * redrawn.
 */
package word.office.pelrevik.document.docx.reader.feature.createpdf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A paper colour swatch: a filled circle with a grey edge, ringed in blue while selected. */
public class PdfColorCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;

    public PdfColorCircleView(Context context) {
        this(context, null);
    }

    public PdfColorCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The outline depends on the selected state, so the view has to redraw when that state
        // changes.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 4 px inset keeps the 4 px selected stroke, which is centred on the radius, inside
        // the view. A 48 by 48 view gets a radius of 20.
        float radius = Math.min(cx, cy) - 4f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(isSelected() ? 4f : 1f);
        paint.setColor(isSelected() ? 0xff1e88e5 : Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
