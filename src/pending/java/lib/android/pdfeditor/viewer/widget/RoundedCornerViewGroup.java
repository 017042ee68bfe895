/*
 * A ViewGroup that stacks all its children over the same padded area and clips what they draw to a
 * rounded rectangle. The radius comes from the first StyleableAttrs.RoundedCornerViewGroup
 * attribute in XML, or from setCornerRadius. onSizeChanged rebuilds clipPath from the current size
 * and radius, and dispatchDraw clips the children to it. A zero radius or a zero size leaves
 * clipPath empty, so the children then draw unclipped. Measuring takes the largest child plus
 * padding in each dimension that is not exact, and layout gives every visible child the full
 * padded box.
 */
package lib.android.pdfeditor.viewer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import lib.android.pdfeditor.StyleableAttrs;

public class RoundedCornerViewGroup extends ViewGroup {

    /**
     * Radius in pixels. A value of 0 or less turns clipping off.
     */
    public float cornerRadius = 0f;
    /**
     * Rebuilt only in onSizeChanged and read only in dispatchDraw.
     */
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public RoundedCornerViewGroup(Context context) {
        this(context, null);
    }

    public RoundedCornerViewGroup(Context context,
                                  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornerViewGroup(Context context,
                                  AttributeSet attrs,
                                  int defStyleAttr) {
        super(
                context,
                attrs,
                defStyleAttr
        );

        if (attrs != null) {
            // Only read when the view is inflated from XML with attributes; a view built in code
            // starts with radius 0.
            TypedArray ta = context.obtainStyledAttributes(
                    attrs,
                    StyleableAttrs.RoundedCornerViewGroup
            );

            // Reads the first attribute of the styleable array, converting units such as dp to
            // pixels, and falls back to 0 when the attribute is not set.
            cornerRadius = ta.getDimension(
                    0,
                    0f
            );
            // Recycling returns the TypedArray to the system pool, so it must not be read after
            // this line.
            ta.recycle();
        }
    }

    /**
     * The clip path is rebuilt here with the current size as well as in onSizeChanged, so a new
     * radius reshapes the clip without waiting for a size change.
     */
    public void setCornerRadius(float radiusPx) {
        // An equal radius returns early, which skips the path rebuild, the redraw and the layout
        // request.
        if (this.cornerRadius == radiusPx) return;
        this.cornerRadius = radiusPx;
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
        requestLayout();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public final void onSizeChanged(int w,
                                    int h,
                                    int oldw,
                                    int oldh) {
        super.onSizeChanged(
                w, h, oldw, oldh
        );
        // With a radius of 12 on a 300×200 view, the path becomes a 300×200 rectangle with 12 px
        // rounded corners. A zero radius or a zero dimension leaves the path empty instead.
        if (cornerRadius > 0 && getWidth() > 0 && getHeight() > 0) {
            clipPath.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            clipPath.close();
        } else {
            clipPath.reset();
        }
    }

    @Override
    public final void onLayout(boolean changed,
                               int l,
                               int t,
                               int r,
                               int b) {
        final int N = getChildCount();

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        // These are the right and bottom edges in this view's own coordinates: with l = 0, r = 400
        // and paddingRight = 16, each child's right edge is 384. Every child fills the padded box
        // whatever size it measured to.
        final int contentWidth = r - l - paddingRight;
        final int contentHeight = b - t - paddingBottom;

        for (int i = 0; i < N; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(paddingLeft, paddingTop, contentWidth, contentHeight);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec,
                                int heightMeasureSpec) {
        final int N = getChildCount();

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int maxWidth = 0;
        int maxHeight = 0;

        for (int i = 0; i < N; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            LayoutParams lp = child.getLayoutParams();
            // getChildMeasureSpec subtracts both paddings from this view's spec and applies the
            // child's width rule. For example, MATCH_PARENT under EXACTLY 400 with 32 px of
            // padding gives the child EXACTLY 368.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    widthMeasureSpec,
                    paddingLeft + paddingRight,
                    lp.width
            );
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    heightMeasureSpec,
                    paddingTop + paddingBottom,
                    lp.height
            );

            child.measure(childWidthSpec, childHeightSpec);

            // Child sizes are tracked only in a dimension whose size is not already exact.
            if (widthMode != MeasureSpec.EXACTLY) {
                maxWidth = Math.max(
                        maxWidth,
                        child.getMeasuredWidth() + paddingLeft + paddingRight
                );
            }
            if (heightMode != MeasureSpec.EXACTLY) {
                maxHeight = Math.max(
                        maxHeight,
                        child.getMeasuredHeight() + paddingTop + paddingBottom
                );
            }
        }

        int measuredWidth = widthSize;
        int measuredHeight = heightSize;

        if (widthMode != MeasureSpec.EXACTLY) {
            // AT_MOST caps the largest child at the offered size, while UNSPECIFIED takes it as
            // is. With no visible children the result is 0.
            measuredWidth = widthMode == MeasureSpec.AT_MOST ? Math.min(maxWidth, widthSize) : maxWidth;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            measuredHeight = heightMode == MeasureSpec.AT_MOST ? Math.min(maxHeight, heightSize) : maxHeight;
        }
        setMeasuredDimension(
                measuredWidth, measuredHeight
        );
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // save and restore limit the clip to the children, so whatever is drawn after
        // dispatchDraw, such as the foreground, is not clipped.
        if (cornerRadius > 0 && clipPath != null && !clipPath.isEmpty()) {
            canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
