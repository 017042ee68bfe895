/*
 * A holder that can't be instantiated. It carries only a Callback that sets a view's alpha at each
 * frame of an animation.
 */
package motion;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The host of a view that fades as it moves.
 */
public final class Host {
    private Host() {
    }

    /** Sets the view's alpha at each frame of the animation. */
    public interface Callback {
        void applyAlpha(ValueAnimator animation, View bottomView);
    }
}
