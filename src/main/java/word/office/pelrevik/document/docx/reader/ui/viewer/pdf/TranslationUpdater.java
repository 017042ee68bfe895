package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import android.animation.ValueAnimator;

public final class TranslationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final PDFViewerActivity activity;
    public final float scale;

    public TranslationUpdater(PDFViewerActivity activity, float scale) {
        this.activity = activity;
        this.scale = scale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (activity.editGuideView != null) {
            float animatedAlpha = ((Float) animator.getAnimatedValue()).floatValue();
            activity.editGuideView.setTranslationY(activity.baseTranslationY + (animatedAlpha * scale));
        }
    }
}
