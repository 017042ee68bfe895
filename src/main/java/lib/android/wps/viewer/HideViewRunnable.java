/*
 * Runnable that either resets the slide panel or fades out the fade view of a BaseViewerActivity,
 * depending on kind. Kind 0 hides slideView, returns its translation, alpha and the activity's
 * slideOffset to their resting values, and sets slideState to -1. Any other kind builds a 350 ms
 * decelerating ValueAnimator from the fade view's current alpha down to 0. It stores that animator
 * in hideAnimator, attaches a FadeOutUpdateListener and a HideAnimatorListener, and starts it.
 */
package lib.android.wps.viewer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import lib.android.libbase.utils.ActivityUtils;

public final class HideViewRunnable implements Runnable {
    public final int kind;
    public final BaseViewerActivity activity;

    public HideViewRunnable(BaseViewerActivity baseViewerActivity, int kind) {
        this.kind = kind;
        this.activity = baseViewerActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        BaseViewerActivity baseViewerActivity = this.activity;
        switch (kind) {
            case 0:
                // Kind 0 checks liveness through ActivityUtils.isActivityAlive rather than
                // isAlive; when that check fails, nothing is reset.
                if (ActivityUtils.isActivityAlive(baseViewerActivity)) {
                    baseViewerActivity.slideState = -1;
                    View view = baseViewerActivity.slideView;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    View view2 = baseViewerActivity.slideView;
                    if (view2 != null) {
                        // Translation and alpha are restored after hiding, so the next show starts
                        // from the resting position at full opacity.
                        view2.setTranslationY(0.0f);
                    }
                    View view3 = baseViewerActivity.slideView;
                    if (view3 != null) {
                        view3.setAlpha(1.0f);
                    }
                    baseViewerActivity.slideOffset = 0.0f;
                }
                return;
            default:
                float f;
                if (baseViewerActivity.isAlive()) {
                    View view4 = baseViewerActivity.fadeView;
                    baseViewerActivity.log("hideAnim=" + (view4 != null ? view4.getAlpha() : 0.0f));
                    ValueAnimator valueAnimator = baseViewerActivity.showAnimator;
                    // If the show animation is still running, it is cancelled and the fade starts
                    // from whatever alpha it had reached, so the view does not jump to full
                    // opacity. For example, a show stopped at alpha 0.4 fades from 0.4 to 0;
                    // otherwise the fade starts from 1.
                    if (valueAnimator != null && valueAnimator.isRunning()) {
                        ValueAnimator valueAnimator2 = baseViewerActivity.showAnimator;
                        if (valueAnimator2 != null) {
                            valueAnimator2.cancel();
                        }
                        View view5 = baseViewerActivity.fadeView;
                        f = view5 != null ? view5.getAlpha() : 1.0f;
                    } else {
                        f = 1.0f;
                    }
                    View view6 = baseViewerActivity.fadeView;
                    if (view6 != null) {
                        // Pins the view to the start value before the animator's first frame
                        // arrives.
                        view6.setAlpha(f);
                    }
                    ValueAnimator animator = ValueAnimator.ofFloat(f, 0.0f);
                    baseViewerActivity.hideAnimator = animator;
                    if (animator != null) {
                        animator.setInterpolator(new DecelerateInterpolator());
                    }
                    ValueAnimator valueAnimator3 = baseViewerActivity.hideAnimator;
                    if (valueAnimator3 != null) {
                        valueAnimator3.setDuration(350L);
                    }
                    ValueAnimator valueAnimator4 = baseViewerActivity.hideAnimator;
                    if (valueAnimator4 != null) {
                        valueAnimator4.addUpdateListener(new FadeOutUpdateListener(baseViewerActivity));
                    }
                    Animator valueAnimator5 = baseViewerActivity.hideAnimator;
                    if (valueAnimator5 != null) {
                        valueAnimator5.addListener(new BaseViewerActivity.HideAnimatorListener(baseViewerActivity));
                    }
                    ValueAnimator valueAnimator6 = baseViewerActivity.hideAnimator;
                    if (valueAnimator6 != null) {
                        valueAnimator6.start();
                    }
                }
                return;
        }
    }
}
