/*
 * On each animation frame, sets promoLayout's height from the animator's current value and
 * reapplies the layout params so that the new height takes effect. When expanding, the height
 * comes from PathUtils.interpolate using the gap between promoLayoutHeight and targetHeight; when
 * collapsing, it is the animated value scaled by targetHeight.
 */
package word.office.pelrevik.document.docx.reader;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import anim.PathUtils;

public final class HeightAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    public HeightAnimUpdater(MainActivity activity, boolean show, ViewGroup.LayoutParams params, int targetHeight) {
        this.activity = activity;
        this.expand = show;
        this.params = params;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float, so this listener fits only float animators; any
        // other value type throws ClassCastException.
        float val = (Float) valueAnimator.getAnimatedValue();
        boolean isExpand = expand;
        MainActivity activity = this.activity;
        int base = this.targetHeight;
        ViewGroup.LayoutParams lp = this.params;
        if (isExpand != false) {
            float t = val;
            // The gap can be negative when promoLayoutHeight is below targetHeight.
            int delta = activity.promoLayoutHeight - base;
            // Passes a full span of 1.0, the current value, the height gap and the starting
            // height; the float result is truncated toward zero.
            int newHeight = (int) PathUtils.interpolate(1.0F, t, delta, base);
            lp.height = newHeight;
            activity.promoLayout.setLayoutParams(lp);
        } else {
            int newHeight = base;
            float t = val;
            // For example, a value of 0.5 with targetHeight 200 gives a height of 100, and a value
            // of 0 gives 0.
            newHeight = (int) (t * newHeight);
            lp.height = newHeight;
            activity.promoLayout.setLayoutParams(lp);
        }
    }

    public final int targetHeight;
    public final boolean expand;
    public final ViewGroup.LayoutParams params;
    public final MainActivity activity;
}
