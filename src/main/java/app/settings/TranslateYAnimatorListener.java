/*
 * Per frame, sets the fragment's first notice translationY to the animated float times distance; a
 * value of 1.0 with distance 24 gives 24 pixels.
 */
package app.settings;

import android.animation.ValueAnimator;
import android.view.View;

public final class TranslateYAnimatorListener
    extends Object 
    implements ValueAnimator.AnimatorUpdateListener 
{

    public final MainMenuFragment owner;
    public final int distance;

    public TranslateYAnimatorListener(MainMenuFragment fragment, int distance) {
        this.owner = fragment;
        this.distance = distance;
    }

    @Override 
    public final void onAnimationUpdate(ValueAnimator animator) {
        float progress = (Float)animator.getAnimatedValue();
        // The notice is fetched from the fragment on every frame rather than held here, so a null
        // one skips only that frame.
        View notice = owner.firstNotice;

        if (notice != null) {
            // The product stays a float, so fractions are kept: 0.25 times 10 gives 2.5, not 2.
            float translationY = progress * distance;
            notice.setTranslationY(translationY);
        }
    }
}
