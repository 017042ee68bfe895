/*
 * Per-frame animator callback that moves a subscribe entry view, and an optional companion view,
 * vertically and fades both together. The animated value must be a Float, as from
 * ValueAnimator.ofFloat; other value types fail the cast.
 */
package app.view2;

import android.animation.ValueAnimator;
import android.view.View;

import word.office.pelrevik.document.docx.reader.ui.w.HomeListSubscribeEntryView;

public final class FadeTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * slideDistance is the travel at which alpha reaches zero; it must be nonzero for the alpha
     * division to give a finite result.
     */
    public final int                            slideDistance; public final  View                               companionView;
    public final HomeListSubscribeEntryView entryView;

    public FadeTranslateListener(HomeListSubscribeEntryView view, int slideOffsetPx, View containerView) {
        this.entryView = view;
        this.slideDistance = slideOffsetPx;
        this.companionView = containerView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // A null animator leaves the views untouched.
        if (animation == null) { return; }
        // Slide the views and fade them out in proportion to the distance travelled
        float translation = ((Float) animation.getAnimatedValue()).floatValue();
        entryView.setTranslationY(translation);
        // Alpha falls linearly with distance: with slideDistance 200 and translation 50 it is
        // 0.75, at 200 it is 0, and a negative translation gives a value above 1.
        float alpha = 1.0f - (translation / (float) slideDistance);
        entryView.setAlpha(alpha);
        var view = companionView;
        // The companion view is optional and gets the same translation and alpha as the entry
        // view.
        if (view != null) {
            view.setTranslationY(translation);
            view.setAlpha(alpha);
        }
    }
}
