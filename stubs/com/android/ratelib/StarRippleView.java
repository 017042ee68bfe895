/*
 * Stand-in for the rate library's StarRippleView (com.android.ratelib, which no registry serves):
 * the ripple that spreads behind the rate dialog's stars. It draws one circle whose size and
 * opacity follow the fields that the rate dialog's animators set.
 */
package com.android.ratelib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StarRippleView extends View {
    public float ripleScale;
    public float ripleAlpha = 1f;
    public float rippleProgress;
    public boolean animationStarted;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StarRippleView(Context context) {
        this(context, null);
    }

    public StarRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFC107);
    }

    /** The ripple fades as its animation runs on. */
    public void onRippleUpdate(ValueAnimator animator) {
        ripleAlpha = 1f - animator.getAnimatedFraction();
    }

    /** The first ripple: it starts the view's animation. */
    public void beginInitialAnimation(ValueAnimator animator) {
        animationStarted = true;
        onRippleUpdate(animator);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!animationStarted && ripleScale == 0f && rippleProgress == 0f) return;
        float scale = Math.max(ripleScale, rippleProgress);
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, ripleAlpha))));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * scale, paint);
    }
}
