/*
 * Holds the shared parts of a progress animation, which a frame listener reads to ease toward the
 * state's fraction.
 */
package app.task;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * A progress animation: app.ripple.RippleUpdateListener (mode 0) eases its animator's progress
 * into the state's fraction on each frame.
 */
public class FavoriteTask {
    /**
     * Final, so every listener holding it sees the same state object.
     */
    public final AnimationState animationState = new AnimationState();
    public Interpolator interpolator;
    public ValueAnimator progressAnimator;

    /** How far the animation has come, from 0 to 1. */
    public static final class AnimationState {
        public float fraction;
    }
}
