package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import android.animation.ValueAnimator;

public final class WpsFactorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final WPSViewerActivity activity;
    public final int factor;

    public WpsFactorAnimatorListener(WPSViewerActivity activity, int factor) {
        this.activity = activity;
        this.factor = factor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        WPSViewerActivity wpsViewerActivity = activity;

        float progress = (Float) animation.getAnimatedValue();
        wpsViewerActivity.slideView.setTranslationY(progress * factor);
    }
}
