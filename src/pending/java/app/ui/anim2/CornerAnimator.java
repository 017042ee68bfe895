/*
 * On each animation frame, builds eight corner radii that all start from one startRadius and move
 * towards the matching entries of cornerRadii by the animation's progress. It passes them to the
 * owner's container c through a(), together with bounds captured at construction. cornerRadii must
 * hold at least eight values or an index error is thrown.
 */
package app.ui.anim2;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.search.e_2;

import app.anim.MathUtils;

public final class CornerAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final e_2 owner;
    public final float startRadius;
    public final float[] cornerRadii;
    public final Rect bounds;

    public CornerAnimator(e_2 owner, float startRadius, float[] cornerRadii, Rect bounds) {
        this.owner = owner;
        this.startRadius = startRadius;
        this.cornerRadii = cornerRadii;
        this.bounds = bounds;
    }

    /**
     * Interpolates the corner radii and applies them with the fixed bounds.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        e_2 owner = this.owner;
        // getAnimatedFraction is the progress after the animator's interpolator has been applied.
        // It is usually between 0 and 1, but an overshooting interpolator can push it outside that
        // range.
        float fraction = valueAnimator.getAnimatedFraction();
        float startRadius = this.startRadius;
        // Each entry of this array is paired with the entry at the same position in the result, so
        // their order is preserved.
        float[] end = this.cornerRadii;

        // interpolate corner radius-values
        float[] radius = new float[]{
                MathUtils.lerp(startRadius, end[0], fraction),
                MathUtils.lerp(startRadius, end[1], fraction),
                MathUtils.lerp(startRadius, end[2], fraction),
                MathUtils.lerp(startRadius, end[3], fraction),
                MathUtils.lerp(startRadius, end[4], fraction),
                MathUtils.lerp(startRadius, end[5], fraction),
                MathUtils.lerp(startRadius, end[6], fraction),
                MathUtils.lerp(startRadius, end[7], fraction)
        };

        ClippableRoundedCornerLayout container = owner.c;

        // apply updated rounded-corners
        Rect bounds = this.bounds;
        // The bounds are the same on every frame; only the radii change.
        container.a(bounds.left, bounds.top, bounds.right, bounds.bottom, radius);
    }
}
