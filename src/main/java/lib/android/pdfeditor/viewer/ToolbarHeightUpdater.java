/*
 * Per-frame listener that scales the top bars, the content view's top margin and, outside
 * portrait, the bottom bar by the animator's current value. A value of 1 gives full bar heights
 * and the base margin. A value of 0 collapses the bars and adds the whole offset to the margin.
 * The layout params passed in are changed and reapplied on every frame, so each one must belong to
 * the view it is set on.
 */
package lib.android.pdfeditor.viewer;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.view.ViewGroup.MarginLayoutParams;

public final class ToolbarHeightUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final MarginLayoutParams titleParams;

    public final MarginLayoutParams subtitleParams;

    public final MarginLayoutParams contentParams;

    public final MarginLayoutParams bottomParams;

    public final PDFPreviewActivity activity;


    public ToolbarHeightUpdater(PDFPreviewActivity activity, MarginLayoutParams titleParams, MarginLayoutParams subtitleParams, MarginLayoutParams contentParams, MarginLayoutParams bottomParams) {
        this.activity = activity;
        this.titleParams = titleParams;
        this.subtitleParams = subtitleParams;
        this.contentParams = contentParams;
        this.bottomParams = bottomParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        float fraction = (float) animation.getAnimatedValue();

        if (this.activity.topBarMode != PDFPreviewActivity.TopBarMode.Search) {
            // A stored height of 0 skips resizing, so that bar keeps whatever height it already
            // has.
            if (this.activity.topBarHeight != 0) {
                // For example, topBarHeight 120 at a value of 0.5 gives 60, and the int cast
                // truncates any fraction.
                this.titleParams.height = (int) (this.activity.topBarHeight * fraction);
                this.activity.topBar.setLayoutParams(this.titleParams);
            }

            if (this.activity.subTopBarHeight != 0) {
                this.subtitleParams.height = (int) (this.activity.subTopBarHeight * fraction);
                this.activity.subTopBar.setLayoutParams(this.subtitleParams);
            }
        }

        // Worked example: base margin 100, offset 60 and value 0.25 give 100 + (int)(0.75 * 60) =
        // 145, while a value of 1 gives 100.
        this.contentParams.topMargin = this.activity.contentBaseMargin + (int) (((float) 1 - fraction) * this.activity.contentMarginOffset);
        this.activity.contentView.setLayoutParams(this.contentParams);
        // The bottom bar is resized only when its height is known and the orientation is not
        // portrait. In portrait it keeps its current size.
        if (this.activity.bottomBarHeight!= 0 && this.activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            this.bottomParams.height = (int) (this.activity.bottomBarHeight * fraction);
            this.activity.bottomBar.setLayoutParams(this.bottomParams);
        }

    }
}
