/*
 * Animation update listener whose target type depends on mode. Mode 0 sets field j's alpha to the
 * animated value and the text view from p to its complement. Any other mode sets a
 * FadeAnimatorHost overlay's alpha. The animated value must be a Float, since it is cast directly.
 */
package app.ui.anim2;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.google.android.material.search.e_2;

import app.overlay.FadeAnimatorHost;

public final class AlphaAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public AlphaAnimator(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0: {
                e_2 searchBar = (e_2) this.target;
                searchBar.j.setAlpha((float) valueAnimator.getAnimatedValue());
                TextView textView = searchBar.p.getTextView();
                // The complement makes the two cross-fade. For example, a value of 0.25 gives j
                // 0.25 and the text 0.75.
                textView.setAlpha(1.0f - (float) valueAnimator.getAnimatedValue());
                break;
            }

            default: {
                FadeAnimatorHost animator = (FadeAnimatorHost) target;
                animator.overlay.setAlpha((float) valueAnimator.getAnimatedValue());
                break;
            }
        }
    }
}
