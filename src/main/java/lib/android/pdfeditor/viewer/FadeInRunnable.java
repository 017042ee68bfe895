/*
 * Fades the activity's content view up to full opacity over 350 ms, starting from 0 or from the
 * current alpha of a fade-out it interrupts. It shares fadeInAnimator, fadeOutAnimator and the
 * fading flags with the fade-out runnable. A running fade-out is cancelled first so only one
 * animator drives the alpha. When the fade-in ends, the flags are cleared and the animator
 * reference is released.
 */
package lib.android.pdfeditor.viewer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class FadeInRunnable implements Runnable {
    public final PDFPreviewActivity activity;

    public FadeInRunnable(PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        float startAlpha = 0.0F;
        // If a fade-out is halfway, for example at alpha 0.4, the fade-in continues from 0.4
        // instead of dropping to 0.
        if (this.activity.fadeOutAnimator != null && this.activity.fadeOutAnimator.isRunning()) {
            this.activity.fadeOutAnimator.cancel();
            startAlpha = this.activity.contentView.getAlpha();
        }

        this.activity.contentView.setAlpha(startAlpha);
        // The view has to be visible before animating, because a finished fade-out leaves it GONE.
        this.activity.contentView.setVisibility(View.VISIBLE);
        this.activity.fadeInAnimator = ValueAnimator.ofFloat(startAlpha, 1.0F);
        this.activity.fadeInAnimator.setInterpolator(new DecelerateInterpolator());
        this.activity.fadeInAnimator.setDuration(350L);
        this.activity.fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    return;
                }
                Float alpha = (Float) animation.getAnimatedValue();
                activity.contentView.setAlpha(alpha);
                // The flags are cleared on the final frame and again in onAnimationEnd, and both
                // paths leave the same state.
                if (alpha == 1.0F) {
                    activity.contentView.setVisibility(View.VISIBLE);
                    activity.isFading = false;
                    activity.isFadingIn = false;
                }
            }
        });
        this.activity.fadeInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                activity.contentView.setAlpha(1.0F);
                activity.isFading = false;
                activity.isFadingIn = false;
                activity.contentView.setVisibility(View.VISIBLE);
                // Removing the listeners and nulling the field means a later fade-out sees no
                // fade-in to cancel.
                activity.fadeInAnimator.removeAllListeners();
                activity.fadeInAnimator.removeAllUpdateListeners();
                activity.fadeInAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        this.activity.fadeInAnimator.start();
    }
}
