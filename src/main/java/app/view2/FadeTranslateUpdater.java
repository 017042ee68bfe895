/*
 * Animator update listener that translates a subscribe entry view along Y and derives its opacity
 * from that offset, applying both to an optional second view. It requires a Float animated value;
 * an animator of another value type throws on the cast.
 */
package app.view2;

import android.animation.ValueAnimator;
import android.view.View;

import word.office.pelrevik.document.docx.reader.ui.w.HomeListSubscribeEntryView;

public final class FadeTranslateUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * slideDistance is the offset at which the views become fully transparent; a zero value makes
     * the float division give infinity or NaN.
     */
    public final int                            slideDistance;      public final  View                               companionView;
    public final HomeListSubscribeEntryView entryView;

    public FadeTranslateUpdater(HomeListSubscribeEntryView subscribeEntryView, int slideDistance, View companionView) {
        this.entryView = subscribeEntryView; this.slideDistance = slideDistance; this.companionView = companionView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Nothing is changed for a null animator.
        if (valueAnimator == null) { return; }
        // Slide the views and fade them out in proportion to the distance travelled
        float translation = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        entryView.setTranslationY(translation);
        // Example: slideDistance 100 and translation 25 give alpha 0.75; translation 100 gives 0.
        float alpha = 1.0f - (translation / (float) slideDistance);
        entryView.setAlpha(alpha);
        var view = companionView;
        // The second view may be null; when present it mirrors the entry view's offset and
        // opacity.
        if (view != null) {
            view.setTranslationY(translation);
            view.setAlpha(alpha); }
    }
}
