/*
 * Forwards animator callbacks to the reveal widget: d() when the animation starts and a() when it
 * ends.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.c_2;

public final class CircularRevealAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Widget notified at both ends of the animation; set once in the constructor.
     */
    public final c_2 revealWidget;

    public CircularRevealAnimatorListener(c_2 revealWidget) {
        this.revealWidget = revealWidget;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.revealWidget.a();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.revealWidget.d();
    }
}
