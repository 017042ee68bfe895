package word.office.pelrevik.document.docx.reader;

import android.animation.ValueAnimator;
import android.view.View;

public final class TranslationAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final MainActivity activity;

    public final int offset;

    public TranslationAnimatorListener(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.offset = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        MainActivity activity = this.activity;
        int i = this.offset;
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue instanceof Float) {
            Float f = (Float) animatedValue;
            float floatValue = f.floatValue();
            View view = activity.slidingView;
            if (view != null) {
                view.setTranslationY(((float) i) * floatValue);
            }
        }
    }
}
