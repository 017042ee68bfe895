/*
 * Draws a page number as centred white text on a filled pill-shaped background. The paint is set
 * up once in the constructor, and each draw fills the view's full bounds with it before the text
 * is drawn. The fill colour is applied only when a context is available.
 */
package lib.android.wps.viewer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class PageIndex extends AppCompatTextView {

    public final Paint paint;
    /** The animated indicator beside the number, and the action queued to show the label. */
    public View indicatorView;
    public Runnable pendingAction;

    public PageIndex(Context context) {
        this(context, null);
    }

    public PageIndex(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // The corner radius is half the height, so the ends are semicircles; integer division
        // means a height of 41 gives a radius of 20. Filling before super.onDraw keeps the text on
        // top of the background.
        canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);
        super.onDraw(canvas);
    }

    public PageIndex(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setTextAppearance(2132017470);
        setIncludeFontPadding(false);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        if (null != getContext()) {
            paint.setColor(ContextCompat.getColor(getContext(), 2131099930));
        }
    }
}
