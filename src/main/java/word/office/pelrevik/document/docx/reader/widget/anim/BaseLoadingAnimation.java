/*
 * A placeholder view for a banner slot while the banner loads: a light grey block at least 50 dp
 * tall. Its alpha pulses once start() is called. The animator is built on the first start only and
 * cancelled when the view leaves its window.
 */
package word.office.pelrevik.document.docx.reader.widget.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** What stands in a banner's place while the banner loads: a grey block that pulses. */
public class BaseLoadingAnimation extends View {
    private ObjectAnimator pulse;

    public BaseLoadingAnimation(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        // Converts 50 dp to pixels and truncates the result, so a density of 2.75 gives 137 px.
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void start() {
        if (pulse == null) {
            // The fade runs from full alpha to 0.4 over 800 ms, then back again, with no end.
            pulse = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.4f);
            pulse.setDuration(800);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
        }
        pulse.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pulse != null) {
            pulse.cancel();
        }
        super.onDetachedFromWindow();
    }
}
