package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import android.animation.ValueAnimator;

public final class WpsTranslationAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final WPSViewerActivity activity;
    public final float startOffset;

    public WpsTranslationAnimatorListener(WPSViewerActivity activity, float startOffset) {
        this.activity = activity;
        this.startOffset = startOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        WPSViewerActivity wpsViewerActivity = activity;
        if (wpsViewerActivity.guideView != null) {
            float offset = startOffset;
            float progress = (Float) animation.getAnimatedValue();

            wpsViewerActivity.guideView.setTranslationY(
                    wpsViewerActivity.floatingBaseY + offset * progress
            );
        }
    }
}
