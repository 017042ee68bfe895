/*
 * Animates the content view's alpha down to 0 over 350 ms, starting from 1 or from wherever an
 * interrupted fade-in left it, and then hides the view. When it ends, alpha is put back to 1 while
 * the view is GONE, so the next show starts opaque. Only isFading is cleared here; isFadingIn is
 * left to the fade-in code.
 */
package lib.android.pdfeditor.viewer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class FadeOutRunnable implements Runnable {
    public final PDFPreviewActivity activity;

    public FadeOutRunnable(PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        float startAlpha = 1.0F;
        // Cancelling a half-finished fade-in and reusing its alpha, for example 0.7, keeps the
        // fade-out continuous.
        if (this.activity.fadeInAnimator != null && this.activity.fadeInAnimator.isRunning()) {
            this.activity.fadeInAnimator.cancel();
            startAlpha = this.activity.contentView.getAlpha();
        }

        this.activity.contentView.setAlpha(startAlpha);
        this.activity.fadeOutAnimator = ValueAnimator.ofFloat(startAlpha, 0.0F);
        this.activity.fadeOutAnimator.setInterpolator(new DecelerateInterpolator());
        this.activity.fadeOutAnimator.setDuration(350L);
        this.activity.fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    return;
                }
                Float alpha = (Float) animation.getAnimatedValue();
                activity.contentView.setAlpha(alpha);
                // On the final frame the view is hidden before alpha returns to 1, so the restored
                // opacity is never shown.
                if (alpha == 0.0F) {
                    activity.contentView.setVisibility(View.GONE);
                    activity.contentView.setAlpha(1.0F);
                    activity.isFading = false;
                }
            }
        });
        this.activity.fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                activity.contentView.setVisibility(View.GONE);
                activity.contentView.setAlpha(1.0F);
                activity.isFading = false;
                // Releasing the animator lets the fade-in runnable's isRunning check treat the
                // fade-out as finished.
                activity.fadeOutAnimator.removeAllListeners();
                activity.fadeOutAnimator.removeAllUpdateListeners();
                activity.fadeOutAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        this.activity.fadeOutAnimator.start();
    }
}
