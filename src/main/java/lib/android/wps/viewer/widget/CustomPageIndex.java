/*
 * Page-number label that draws a filled pill behind its text. The shorter constructors chain to
 * the three-argument one, which sets white centred text, a text appearance and a fill paint.
 * onDraw paints a rounded rectangle first, then lets the parent draw the text on top.
 */
package lib.android.wps.viewer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.core.content.ContextCompat;


public class CustomPageIndex extends PageIndex {
    public final Paint paint;

    public CustomPageIndex(Context context) {
        this(context, null);
    }

    public CustomPageIndex(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomPageIndex(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setTextAppearance(2132017470);
        setIncludeFontPadding(false);
        Paint paint = new Paint();
        this.paint = paint;
        paint.setStyle(Paint.Style.FILL);
        // The fill colour is set only when a context exists; otherwise the paint keeps its default
        // colour.
        if (getContext() != null) {
            paint.setColor(ContextCompat.getColor(getContext(), 2131099942));
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The corner radius is half the height, so both ends are semicircles; a 40 px high view
        // gets radius 20. Integer division drops the half pixel on odd heights.
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, getWidth(), getHeight()), getHeight() / 2, getHeight() / 2, this.paint);
        super.onDraw(canvas);
    }
}
