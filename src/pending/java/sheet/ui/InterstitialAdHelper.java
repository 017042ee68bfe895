/*
 * Forwards each animated value to the sheet's ShapeBackground i as its interpolation, doing
 * nothing while i is null. The animator must produce Float values, or the cast throws.
 */
package sheet.ui;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.ShapeBackground;

public final class InterstitialAdHelper implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior sheet;

    public InterstitialAdHelper(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ShapeBackground expandedOffset = sheet.i;
        if (expandedOffset != null) {
            expandedOffset.setInterpolation(fraction);
        }
    }
}
