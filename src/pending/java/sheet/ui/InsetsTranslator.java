/*
 * Moves a view vertically during an insets animation. On each progress step, the first running
 * animation whose type mask has bit 8 set drives translationY, computed by MathUtils.lerp from its
 * interpolated fraction, startOffset and 0; other animations are ignored and the insets pass
 * through unchanged.
 */
package sheet.ui;

import viewcompat.InsetsAnimation;
import androidx.core.view.WindowInsetsCompat;

import animation.MathUtils;

import android.view.View;

import java.util.Iterator;
import java.util.List;

public final class InsetsTranslator extends InsetsAnimation.Callback {
    public int offset;

    public int startOffset;

    public final int[] location = new int[2];
    public final View view;

    public InsetsTranslator(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onProgress(
            WindowInsetsCompat insets, List<InsetsAnimation> runningAnimations) {
        Iterator<InsetsAnimation> it = runningAnimations.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            InsetsAnimation animation = it.next();
            // The break means only the first matching animation is used per frame.
            if ((animation.impl.getTypeMask() & 8) != 0) {
                float translationY = MathUtils.lerp(
                        animation.impl.getInterpolatedFraction(), this.startOffset, 0);
                view.setTranslationY(translationY);
                break;
            }
        }
        return insets;
    }

}
