/*
 * Animator update listener that scales the banner's layout height by the animated fraction. It
 * also shifts the banner down by the remaining fraction of its height, so the banner grows into
 * place as the value moves toward 1.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class BannerFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final PDFPreviewActivity activity;
    public final ViewGroup.MarginLayoutParams layoutParams;

    public BannerFadeListener(PDFPreviewActivity pDFPreviewActivity, ViewGroup.MarginLayoutParams marginLayoutParams) {
        activity = pDFPreviewActivity;
        layoutParams = marginLayoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type makes this cast throw
        // ClassCastException.
        float value = (Float) valueAnimator.getAnimatedValue();
        PDFPreviewActivity pDFPreviewActivity = activity;
        int bannerHeight = pDFPreviewActivity.bannerHeight;
        // When bannerHeight is 0 the update is skipped and the layout is left untouched.
        if (bannerHeight != 0) {
            // Example: a height of 120 and a value of 0.25 give a layout height of 30 and a
            // translation of (1 - 0.25) * 120 = 90.
            layoutParams.height = (int) (((float) bannerHeight) * value);
            pDFPreviewActivity.bannerView.setLayoutParams(this.layoutParams);
            pDFPreviewActivity.bannerView.setTranslationY((1.0f - value) * ((float) pDFPreviewActivity.bannerHeight));
        }
    }
}
