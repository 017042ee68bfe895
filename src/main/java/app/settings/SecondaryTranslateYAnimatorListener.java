/*
 * On each animation frame, moves the fragment's second notice vertically by the animator's current
 * value times a fixed distance in pixels. For example, a value of -0.5 with distance 40 gives a
 * translationY of -20.
 */
package app.settings;

import android.animation.ValueAnimator;
import android.view.View;

public final class SecondaryTranslateYAnimatorListener
    extends Object 
    implements ValueAnimator.AnimatorUpdateListener 
{

    public final MainMenuFragment owner;
    public final int distance;

    public SecondaryTranslateYAnimatorListener(MainMenuFragment fragment, int distance) {
        this.owner = fragment;
        this.distance = distance;
    }

    @Override 
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, such as one made with ofFloat; any other value
        // type fails this cast.
        float progress = (Float)animator.getAnimatedValue();
        View notice = owner.secondNotice;

        // secondNotice is read on every frame, so frames that arrive while it is null are skipped.
        if (notice != null) {
            float translationY = progress * distance;
            notice.setTranslationY(translationY);
        }
    }
}
